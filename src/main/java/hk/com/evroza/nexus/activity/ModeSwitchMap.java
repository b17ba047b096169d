package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.device.DeviceKind;

/**
 * Entries for FIRST and SECOND are 1 and 2; every other kind stays 0. A missing constant also
 * leaves its entry 0.
 */
final class ModeSwitchMap {

	static final int[] modeMap = new int[DeviceKind.values().length];
	
	static {
		try {
			modeMap[DeviceKind.FIRST-1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			modeMap[DeviceKind.SECOND-1] = 2;
		} catch (NoSuchFieldError e) {}
	}
	
}
