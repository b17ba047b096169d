/*
 * Reacts to a click on the device action control by picking, from the device's mode, either a
 * sensitivity change or a temperature test on the detail screen.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class DeviceActionClickListener implements View.OnClickListener {

	final DeviceDetailActivity activity;
	
	DeviceActionClickListener(DeviceDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The mode is 1-based, so it is shifted down by one to index SensorModeSwitchMap; a map
		// value other than 1, 2 or 3 makes the click do nothing.
		switch (SensorModeSwitchMap.indexMap[activity.device.mode - 1]) {
		case 1:
		case 2:
			DeviceDetailActivity.changeSensitivity(activity);
			break;
		case 3:
			DeviceDetailActivity.startTemperatureTest(activity);
			break;
		}

	}
	
}
