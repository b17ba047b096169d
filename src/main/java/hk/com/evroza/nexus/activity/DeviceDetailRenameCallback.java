/*
 * Applies the server's answer to a rename request: after checkResponse passes, the title read from
 * resData goes into both the title view and the device object, so screen and model agree. Any
 * failure, including a missing resData or title, shows the exception message in a short toast
 * instead.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class DeviceDetailRenameCallback extends AjaxCallback {
	final DeviceDetailRenameConfirmListener parent;

	DeviceDetailRenameCallback(DeviceDetailRenameConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void callback(String url, Object object, AjaxStatus status) {
		JSONObject response = (JSONObject) object;
		try {
			ApiRequests.checkResponse(response);
			String str = response.getJSONObject("resData").getString("title");

			// The title the server returns is shown, not the one typed; parent.parent reaches the
			// DeviceRenameListener and through it the activity.
			this.parent.parent.activity.views.deviceTitle.setText(str);
			this.parent.parent.activity.device.title = str;
		} catch (Exception e) {
			Toast.makeText(this.parent.parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
