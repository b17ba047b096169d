package hk.com.evroza.nexus.adapters;

import hk.com.evroza.nexus.device.DeviceKind;

/**
 * Entries are indexed by deviceKind - 1. Kinds not assigned stay 0 and take the default branch,
 * which does nothing.
 */
final class DeviceKindSwitchMap {
	// maps a device kind (1-based) to the case used by the timer adapter
	static final int[] switchMap = new int[DeviceKind.values().length];

	static {
		try {
			switchMap[DeviceKind.SINGLE - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[DeviceKind.MULTI_CHANNEL - 1] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
