package hk.com.evroza.nexus.device;

/**
 * What a device is built as: a single alert sensor or a socket with channels. The constants are
 * 1-based so that the switch maps index them as kind - 1.
 */
public final class DeviceKind {
	public static final int SINGLE = 1;
	public static final int MULTI_CHANNEL = 2;

	private static final int[] VALUES = { SINGLE, MULTI_CHANNEL };

	public static int[] values() {
		return VALUES.clone();
	}

	private DeviceKind() {
	}
}
