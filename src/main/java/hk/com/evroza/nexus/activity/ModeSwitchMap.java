package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.device.DeviceKind;

/**
 * Entries for SINGLE and MULTI_CHANNEL are 1 and 2; every other kind stays 0. A missing constant also
 * leaves its entry 0.
 */
final class ModeSwitchMap {

	static final int[] modeMap = new int[DeviceKind.values().length];
	
	static {
		try {
			modeMap[DeviceKind.SINGLE-1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			modeMap[DeviceKind.MULTI_CHANNEL-1] = 2;
		} catch (NoSuchFieldError e) {}
	}
	
}
