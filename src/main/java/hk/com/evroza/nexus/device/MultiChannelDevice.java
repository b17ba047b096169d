package hk.com.evroza.nexus.device;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/** A Device object including Sub-Devices and their scheduling
 *
 */
public final class MultiChannelDevice extends Device {
    /**
     * Index 0 is Sunday.
     */
    private static final int[] WEEKDAY_NAMES = { R.string.weekdays_sun_short, R.string.weekdays_mon_short,
            R.string.weekdays_tue_short, R.string.weekdays_wed_short, R.string.weekdays_thu_short,
            R.string.weekdays_fri_short, R.string.weekdays_sat_short};

    public ArrayList<SubDevice> subDevices; // The list of Sub-Devices in the multi-channel device
    public String label2 = null;

    /**
     * Creates a new instance of MultiChannelDevice from the given JsonObject
     * @param jsonObj A JSONObject stored the device information
     */
    public MultiChannelDevice(JSONObject jsonObj) {
        super(jsonObj);
        // Set after super returns, so applyJson inside the Device constructor still sees SINGLE.
        deviceKind = DeviceKind.MULTI_CHANNEL;
    }

    public static int[] getWeekdayNames() {
        return WEEKDAY_NAMES;
    }

    /**
     * Uploads the timer info of a Sub-Device to server
     * @param aq The instance of Android Query to implement the uploading
     * @param index The index of the Sub-Device to upload
     */
    public final void sendChannelTimers(AQuery aq, int index) {
        // Same comma-separated 12-char schedule format, sent for one channel.
        String jsonStr = Arrays.toString(subDevices.get(index).slots.toArray()).
                replace("[", "").replace("]", "").replace(" ", "");
        ApiRequests.setTimers(aq, id, subDevices.get(index).channel, jsonStr, new MultiChannelCallback(this));
    }

    /**
     * Updates the status of device from Json Object
     * @param jsonObj A JSONObject stored the new device information
     */
    @Override
    public final void applyJson(JSONObject jsonObj) {
        super.applyJson(jsonObj);

        // Null on first use, because applyJson runs from the Device constructor.
        if (subDevices == null) {
            subDevices = new ArrayList();
        }

        JSONObject subDevicesData = getJsonObjectField(jsonObj, "subDevicesFeverData");
        // Rebuilt from scratch on every update. The count comes from features bits 29-31, so it is
        // 0-3.
        subDevices.clear();

        for (int i = 0; i < subDeviceCount; i++) {
            SubDevice subDevice = new SubDevice(this);
            // The channel id is hex while the data key is decimal. The two match for counts under
            // 10.
            subDevice.channel = String.format("%02X", i);

            if (subDevicesData != null) {
                JSONObject subData = getJsonObjectField(subDevicesData,  String.format("%02d", i));
                // An L of 0 means off and any other value means on. A missing L reads as 0, which
                // is off.
                int powerOn = getIntField(subData, "L");
                JSONArray slots = getJsonArrayField(subData, "TIMERS");
                subDevice.status = powerOn == 0 ? DeviceStatus.DEVICE_STATUS_OFF : DeviceStatus.DEVICE_STATUS_ON;
                subDevice.parseSlots(slots);
            }
            else {
                // With no data, each channel gets four unset schedules and its status stays null.
                subDevice.parseSlots(null);
            }

            subDevices.add(subDevice);
        }
    }

}
