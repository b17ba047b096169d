package hk.com.evroza.nexus.device;

/**
 * Mutable holder whose fields start as null and zero.
 */
public final class DeviceInfo {

	public String label;
	public int width;
	public int height;

}
