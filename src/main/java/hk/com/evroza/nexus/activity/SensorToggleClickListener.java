/*
 * Sends a request to set the sensor's local alarm to the opposite of its current value, with a
 * progress dialog attached to the callback; SensorToggleCallback flips the stored flag when the
 * reply is accepted.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;

final class SensorToggleClickListener implements View.OnClickListener {
	final SensorTemperatureActivity activity;

	SensorToggleClickListener(final SensorTemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ApiRequests.setLocalAlarm(this.activity.aQuery,
				AppConfig.userId,
				this.activity.sensorData.id,
				!this.activity.sensorData.localAlarm,
				new SensorToggleCallback(this)
														.progress(ProgressDialogs
																.createProgressDialog(this.activity.appContext)));
	}
}
