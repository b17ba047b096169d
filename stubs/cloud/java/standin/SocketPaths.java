// Part of the cloud stand-in (see CloudStandIn): a socket's channels ("subDevicesFeverData",
// keyed "00", "01"...: L on/off and TIMERS) and its power readings ("_readings" per channel).
package standin;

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
        cloud.on("smart/device/getcurrentreadings", form -> {
            channel(cloud, form);
            JSONObject readings = cloud.device(form.get("deviceId")).optJSONObject("_readings");
            JSONArray channel = readings == null ? null : readings.optJSONArray(form.get("subId"));
            return channel == null ? new JSONArray() : channel;
        });
    }

    private static JSONObject channel(CloudStandIn cloud, java.util.Map<String, String> form) throws Exception {
        JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
        JSONObject channels = device.optJSONObject("subDevicesFeverData");
        JSONObject channel = channels == null ? null : channels.optJSONObject(CloudStandIn.require(form, "subId"));
        if (channel == null) {
            throw new CloudStandIn.Failure("404", "Unknown channel " + form.get("subId"));
        }
        return channel;
    }

    private SocketPaths() {
    }
}
