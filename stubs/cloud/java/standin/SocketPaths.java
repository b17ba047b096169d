// Part of the cloud stand-in (see CloudStandIn): a socket's channels ("subDevicesFeverData",
// keyed "00", "01"...: L on/off and TIMERS) and its power readings ("_readings" per channel, in
// any order).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SocketPaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/device/setcontrol", form -> {
            String control = CloudStandIn.require(form, "control");
            if (!control.equals("01") && !control.equals("00")) {
                throw new CloudStandIn.Failure("400", "control must be 01 or 00");
            }
            channel(cloud, form).put("L", control.equals("01") ? 1 : 0);
            return null;
        });
        cloud.on("smart/device/settimers", form -> {
            String timers = form.containsKey("timers") ? form.get("timers") : "";
            JSONArray slots = new JSONArray();
            for (String slot : timers.split(",")) {
                if (!slot.matches("[0-9A-Fa-f]{12}")) {
                    throw new CloudStandIn.Failure("400", "A timer is 12 hex digits: " + slot);
                }
                slots.put(slot.toUpperCase());
            }
            channel(cloud, form).put("TIMERS", slots);
            return null;
        });
        // Newest first, as the app's chart reads them (it fills gaps back in time).
        cloud.on("smart/device/getcurrentreadings", form -> {
            channel(cloud, form);
            JSONObject readings = cloud.device(form.get("deviceId")).optJSONObject("_readings");
            JSONArray channel = readings == null ? null : readings.optJSONArray(form.get("subId"));
            List<String> records = new ArrayList<>();
            for (int i = 0; channel != null && i < channel.length(); i++) {
                records.add(channel.getString(i));
            }
            records.sort(Comparator.comparing((String r) -> r.length() == 12 ? r.substring(2, 10) : "").reversed());
            return new JSONArray(records);
        });
    }

    /** The channel's record; one the socket has (features bits 29-31) but never reported starts empty. */
    private static JSONObject channel(CloudStandIn cloud, java.util.Map<String, String> form) throws Exception {
        JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
        String subId = CloudStandIn.require(form, "subId");
        JSONObject channels = device.optJSONObject("subDevicesFeverData");
        JSONObject channel = channels == null ? null : channels.optJSONObject(subId);
        int count = (int) ((Long.parseLong(device.optString("features", "0"), 16) >> 29) & 7);
        if (channel == null && subId.matches("[0-9A-Fa-f]{2}") && Integer.parseInt(subId, 16) < count) {
            if (channels == null) {
                device.put("subDevicesFeverData", channels = new JSONObject());
            }
            channels.put(subId, channel = new JSONObject());
        }
        if (channel == null) {
            throw new CloudStandIn.Failure("404", "Unknown channel " + subId);
        }
        return channel;
    }

    private SocketPaths() {
    }
}
