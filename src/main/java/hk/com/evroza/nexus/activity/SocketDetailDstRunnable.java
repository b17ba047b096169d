/*
 * Asks the server to switch daylight saving to the opposite of the DST button's state and hands
 * the reply to SocketDetailDstCallback, which updates device.dst and the button.
 */
package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class SocketDetailDstRunnable implements Runnable {
	final SocketDetailViewActivity activity;

	SocketDetailDstRunnable(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String dst = "0";

		if (this.activity.views.dstButton.isActivated()) {
			dst = "0";
		} else {
			dst = "1";
		}

		// The user id comes from saved preferences under "USERID", not from AppConfig.userId as in
		// the other requests.
		final String userId = PrefsUtil.getString(this.activity,
				"USERID");
		final String deviceId = this.activity.device.id;

		ApiRequests.setDaylightSaving(this.activity.aQuery, userId, deviceId, dst,
				new SocketDetailDstCallback(this));
	}
}
