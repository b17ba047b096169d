/*
 * Calls scheduleUiRefresh about once a second in an endless loop, so it blocks its thread and must
 * not run on the UI thread.
 */
package hk.com.evroza.nexus.activity;

final class SocketDetailPollRunnable implements Runnable {
	final SocketDetailViewActivity activity;

	SocketDetailPollRunnable(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			while (true) {
				this.activity.scheduleUiRefresh();
				Thread.sleep(1000);
			}
		} catch (final Exception e) {
			// The loop ends only through an exception, such as an interrupt during sleep, which is
			// printed.
			e.printStackTrace();
		}
	}
}
