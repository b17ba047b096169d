/*
 * Starts sensor test mode on a click: shows a toast, starts the animation, then creates a
 * UdpSender with 10000 and the activity's sensorListener and starts it receiving.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.Toast;

import hk.com.evroza.nexus.network.UdpSender;

final class SensorTestStartListener implements View.OnClickListener {
	final SensorTemperatureActivity activity;

	SensorTestStartListener(final SensorTemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Only one session at a time: while pollTask is set, taps do nothing until
		// SensorSocketListener.onClosed clears it.
		if (this.activity.pollTask == null) {
			Toast.makeText(this.activity.getApplicationContext(),
					"Test mode Start",
					Toast.LENGTH_SHORT).show();
			SensorTemperatureActivity.startTestAnimation(this.activity);
			this.activity.pollTask = new UdpSender(10000,
					this.activity.sensorListener);
			this.activity.pollTask.startReceiving();
		}
	}
}
