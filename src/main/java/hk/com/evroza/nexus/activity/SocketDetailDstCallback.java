/*
 * Applies the server's answer to a daylight saving change: reads resData.dst, stores it in
 * device.dst and sets the DST button's activated state to match.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class SocketDetailDstCallback extends AjaxCallback<JSONObject> {
	final SocketDetailDstRunnable parent;

	SocketDetailDstCallback(final SocketDetailDstRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void callback(final String url,
			final JSONObject json,
			final AjaxStatus status) {
		super.callback(url, json, status);

		try {
			final JSONObject resData = json.getJSONObject("resData");
			this.parent.activity.device.dst = resData.getBoolean("dst");
			this.parent.activity.views.dstButton.setActivated(this.parent.activity.device.dst);
		} catch (final Exception e) {
			// A null reply or a missing key ends here, and device.dst and the button keep their
			// old state.
			e.printStackTrace();
		}
	}
}
