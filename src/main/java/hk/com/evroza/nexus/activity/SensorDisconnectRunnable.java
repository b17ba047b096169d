package hk.com.evroza.nexus.activity;

/**
 * Runs stopTestAnimation on the UI thread after the UDP receiver closes.
 */
final class SensorDisconnectRunnable implements Runnable {
	final SensorSocketListener listener;

	SensorDisconnectRunnable(final SensorSocketListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SensorTemperatureActivity.stopTestAnimation(this.listener.activity);
	}
}
