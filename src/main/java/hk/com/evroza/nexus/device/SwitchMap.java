package hk.com.evroza.nexus.device;

/**
 * Maps each DeviceType value minus one to the case number getIconResId switches on; unlisted types
 * stay 0.
 */
final class SwitchMap {
    static final int[] ordinalMap = new int[DeviceType.values().length];

    static {
        try {
            ordinalMap[DeviceType.SENSITIVITY - 1] = 1;
        }
        catch (NoSuchFieldError e) { }

        try {
            ordinalMap[DeviceType.COOLDOWN - 1] = 2;
        }
        catch (NoSuchFieldError e) { }
    }
}
