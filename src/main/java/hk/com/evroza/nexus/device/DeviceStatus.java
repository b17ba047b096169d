package hk.com.evroza.nexus.device;

/**
 * DEVICE_STATUS_Disable comes from "status":"disable" and takes precedence over scode.
 */
public enum DeviceStatus{
    /** Device On */
    DEVICE_STATUS_ON,
    /** Device Off */
    DEVICE_STATUS_OFF,
    /** Device Disable */
    DEVICE_STATUS_Disable
}
