/*
 * Refreshes the socket list periodically: each run fetches the device list through deviceRepo and
 * then posts refreshTask again.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

final class SocketListRefreshRunnable implements Runnable {
	final SocketListActivity activity;

	SocketListRefreshRunnable(final SocketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.deviceRepo.fetchDeviceList();
		// Reposts refreshTask, so refreshes repeat every refreshInterval milliseconds.
		AQUtility.postDelayed(this.activity.refreshTask, this.activity.refreshInterval);
	}
}
