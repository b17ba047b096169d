package hk.com.evroza.nexus.device;

/**
 * A floor-plan furniture icon: its name, its drawable and its 1-based number. The fields start as
 * null and zero.
 */
public final class DeviceInfo {

	public String label;
	public int iconResId;
	public int iconNumber;

}
