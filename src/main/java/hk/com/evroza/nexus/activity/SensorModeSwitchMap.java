package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.device.DeviceType;

/**
 * Maps mode - 1 to the case numbers in DeviceActionClickListener: 1 is sensitivity, 2 is cooldown
 * (both change the sensitivity), 3 is temperature (starts the test); every other mode stays 0.
 */
final class SensorModeSwitchMap {

	static final int[] indexMap = new int[DeviceType.values().length];

	static {
		try {
			indexMap[DeviceType.SENSITIVITY-1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			indexMap[DeviceType.COOLDOWN-1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			indexMap[DeviceType.TEMPERATURE-1] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
