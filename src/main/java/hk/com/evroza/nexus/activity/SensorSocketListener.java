/*
 * Receives UDP packets for SensorTemperatureActivity and turns matching ones into readings; when
 * the receiver closes, it stops the test animation and clears pollTask so SensorTestStartListener
 * can start again.
 */
package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.network.PacketDecoder;
import hk.com.evroza.nexus.network.PacketException;
import hk.com.evroza.nexus.network.UdpListener;

final class SensorSocketListener implements UdpListener {
	final SensorTemperatureActivity activity;

	SensorSocketListener(final SensorTemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClosed() {
		// stopTestAnimation touches views, so it is posted to the UI thread.
		this.activity.runOnUiThread(new SensorDisconnectRunnable(this));
		this.activity.pollTask = null;
	}

	@Override
	public final void onPacket(final byte[] data) {
		try {
			final String packetString = PacketDecoder.decode(data);

			// A packet is dropped unless its decoded text contains this sensor's id somewhere.
			if (packetString.contains(this.activity.sensorData.id)) {
				// The reading is the eight characters right after the first "F:": for
				// "...F:00000123..." they are "00000123", parsed to 123 and handed to setReadings.
				final int start = packetString.indexOf("F:") + 2;
				final int onIndexInt = Integer.parseInt(packetString.substring(start,
						start + 8));
				SensorTemperatureActivity.setReadings(this.activity, onIndexInt);
			}
		} catch (final PacketException e) {
			e.printStackTrace();
		}
	}
}
