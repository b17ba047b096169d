/*
 * Handles the reply to the socket's local alarm change: a null reply is ignored, and once
 * checkResponse passes, device.localAlarm is flipped and the views are refreshed.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class SocketDetailToggleCallback extends AjaxCallback<JSONObject> {
	final SocketDetailToggleClickListener parent;

	SocketDetailToggleCallback(final SocketDetailToggleClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void callback(final String url,
			final JSONObject json,
			final AjaxStatus status) {
		// no result is delivered when the request fails
		if (json == null) {
			return;
		}
		String msg = "";
		try {
			ApiRequests.checkResponse(json);
			// The flip matches the negated value SocketDetailToggleClickListener sent, so the flag
			// follows the request only after the server accepts it.
			this.parent.activity.device.localAlarm = !this.parent.activity.device.localAlarm;
			this.parent.activity.refreshViews();
		} catch (final JSONException e) {
			// Any failure leaves the flag and the views unchanged.
			msg = "device toogle failed. msg : " + e.getLocalizedMessage();
		} catch (final Exception e) {
			msg = "device toogle failed. msg : " + e.getMessage();
		}
	}
}
