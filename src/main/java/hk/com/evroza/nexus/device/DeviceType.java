package hk.com.evroza.nexus.device;

/**
 * A sensor's mode, picked by Device from its model: temperature sensors are BASIC, which is the
 * TEMPERATURE mode the detail screen asks for. The constants are 1-based so that the switch maps
 * index them as mode - 1.
 */
public final class DeviceType {
	public static final int BASIC = 1;
	public static final int TEMPERATURE = BASIC;
	public static final int SENSITIVITY = 2;
	public static final int COOLDOWN = 3;
	public static final int GENERIC = 4;

	private static final int[] VALUES = { BASIC, SENSITIVITY, COOLDOWN, GENERIC };

	public static int[] values() {
		return VALUES.clone();
	}

	private DeviceType() {
	}
}
