package hk.com.evroza.nexus.device;

/**
 * A sensor's mode, picked by Device from its model. The constants are 1-based so that the switch
 * maps index them as mode - 1.
 */
public final class DeviceType {
	public static final int TEMPERATURE = 1;
	public static final int SENSITIVITY = 2;
	public static final int COOLDOWN = 3;
	public static final int GENERIC = 4;

	private static final int[] VALUES = { TEMPERATURE, SENSITIVITY, COOLDOWN, GENERIC };

	public static int[] values() {
		return VALUES.clone();
	}

	private DeviceType() {
	}
}
