package hk.com.evroza.nexus.devicescreens;

/**
 * The kind of page a DevicePageFragment shows in the device detail pager, returned by getType().
 */
public final class ItemType {
	public static final int HISTORY = 1;
	public static final int SCHEDULER = 2;
	public static final int TEMPERATURE = 3;

	private ItemType() {
	}
}
