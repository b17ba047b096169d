// Part of the cloud stand-in (see CloudStandIn): one device's details, settings, history and
// picture. A device's "_timezone", "_fever" (the packed reading F and the trigger bounds),
// "_history" and "_bounds" (the bounds each user set) are kept beside its record.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class DetailPaths {

    private static final String[] BOUNDS = { "F_INTERNAL_TRIGGER_BELOW", "F_INTERNAL_TRIGGER_ABOVE",
            "F_EXTERNAL_TRIGGER_BELOW", "F_EXTERNAL_TRIGGER_ABOVE" };

    static void register(CloudStandIn cloud) {
        cloud.on("smart/device/getDeviceDetails", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            JSONObject fever = new JSONObject(device.optJSONObject("_fever") == null ? "{}" : device.getJSONObject("_fever").toString());
            fever.put("timezone", device.optString("_timezone", "0.0"));
            // The older sensor screen polls the bounds here: the ones this user set.
            for (String key : device.has("_fever") ? BOUNDS : new String[0]) {
                fever.put(key, bound(device, form.get("userId"), key));
            }
            return CloudStandIn.record(device).put("deviceFeverData", fever);
        });
        cloud.on("smart/device/deviceCmd", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            if ("TITLE".equals(form.get("cmd"))) {
                device.put("title", CloudStandIn.require(form, "title"));
                return new JSONObject().put("title", device.getString("title"));
            }
            device.put("dst", "1".equals(CloudStandIn.require(form, "dst")));
            return new JSONObject().put("dst", device.getBoolean("dst"));
        });
        cloud.on("smart/device/setlocalalarm", form -> {
            String alarm = CloudStandIn.require(form, "localalarm");
            if (!alarm.equals("ENABLE") && !alarm.equals("DISABLE")) {
                throw new CloudStandIn.Failure("400", "localalarm must be ENABLE or DISABLE");
            }
            cloud.userDevice(form.get("userId"), form.get("deviceId")).put("localalarm", alarm.toLowerCase());
            return null;
        });
        // key S is the sensitivity level in hex; timezone the offset in hours; others are kept.
        cloud.on("smart/device/commandCodeValueUpdate", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            String key = CloudStandIn.require(form, "key");
            String value = CloudStandIn.require(form, "value");
            if (key.equals("S")) {
                device.put("sensitivity", Integer.parseInt(value, 16));
            } else if (key.equals("timezone")) {
                device.put("_timezone", value);
            } else {
                device.put("_" + key, value);
            }
            return null;
        });
        // Newest first: IntroHistoryActivity compares the first entry to tell a new one.
        cloud.on("smart/device/deviceHist", form -> {
            JSONArray history = cloud.device(CloudStandIn.require(form, "deviceId")).optJSONArray("_history");
            JSONArray newestFirst = new JSONArray();
            for (int i = history == null ? 0 : history.length(); i-- > 0; ) {
                newestFirst.put(history.get(i));
            }
            return newestFirst;
        });
        cloud.on("smart/device/get_user_dependent_data", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            JSONObject bounds = new JSONObject();
            for (String key : BOUNDS) {
                bounds.put(key, bound(device, form.get("userId"), key));
            }
            return bounds;
        });
        cloud.on("smart/device/set_user_dependent_data", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            String key = CloudStandIn.require(form, "key");
            if (!java.util.Arrays.asList(BOUNDS).contains(key)) {
                throw new CloudStandIn.Failure("400", "Unknown key " + key);
            }
            JSONObject all = device.optJSONObject("_bounds");
            if (all == null) {
                device.put("_bounds", all = new JSONObject());
            }
            JSONObject mine = all.optJSONObject(form.get("userId"));
            if (mine == null) {
                all.put(form.get("userId"), mine = new JSONObject());
            }
            mine.put(key, Integer.parseInt(CloudStandIn.require(form, "value")));
            return null;
        });
        cloud.on("smart/device/set_not_in_alert", form -> {
            cloud.userDevice(form.get("userId"), form.get("deviceId")).put("not_in_alert", form.containsKey("not_in_alert") ? form.get("not_in_alert") : "");
            return null;
        });
        // The picture is served afterwards at the device's new picUrl.
        cloud.on("smart/user/picUpload", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            String picture = CloudStandIn.require(form, "picData");
            String url = "pic/" + device.getString("id") + "-" + (cloud.pictures.size() + 1) + ".jpg";
            cloud.pictures.put(url, picture.getBytes(StandardCharsets.ISO_8859_1));
            device.put("picUrl", url);
            return new JSONObject().put("picUrl", url);
        });
    }

    /** The bound this user set, else the device's own. */
    private static int bound(JSONObject device, String userId, String key) {
        JSONObject all = device.optJSONObject("_bounds");
        JSONObject mine = all == null ? null : all.optJSONObject(userId);
        if (mine != null && mine.has(key)) {
            return mine.optInt(key);
        }
        JSONObject fever = device.optJSONObject("_fever");
        return fever == null ? 0 : fever.optInt(key);
    }

    private DetailPaths() {
    }
}
