/*
 * Handles the server's reply to a local-alarm change: once checkResponse accepts it, the device's
 * localAlarm flag is flipped and the detail views redrawn, while any failure leaves the flag as it
 * was and shows nothing.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class DeviceDetailAlarmCallback extends AjaxCallback {
	final DeviceToggleListener listener;

	DeviceDetailAlarmCallback(DeviceToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public final void callback(String url, Object object, AjaxStatus status) {
		JSONObject jobj = (JSONObject) object;
		try {
			// A failed request (no reply object) is caught below like any other failure.
			ApiRequests.checkResponse(jobj);
			// Flipping instead of assigning keeps the flag in step with the negated value the
			// request sent.
			listener.activity.device.localAlarm = !this.listener.activity.device.localAlarm;
			this.listener.activity.refreshViews();
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
}
