// Part of the cloud stand-in (see CloudStandIn): the device-list paths, computed from the users'
// device lists and the device records kept in its state.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

final class DevicePaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/device/deviceList", form -> {
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                list.put(CloudStandIn.record(cloud.device(ids.getString(i))).put("seq", i));
            }
            return list;
        });
        // Asked by a device, not the app: once on the network after pairing, it binds itself to
        // the user the app named; an unknown device is added with a record for its model.
        cloud.on("smart/device/bind", form -> {
            String id = CloudStandIn.require(form, "deviceId");
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            try {
                cloud.device(id);
            } catch (CloudStandIn.Failure unknown) {
                cloud.state.getJSONArray("devices").put(new JSONObject().put("id", id).put("title", id).put("picUrl", "default")
                        .put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("version", "1.00").put("scode", "on")
                        .put("features", id.substring(5, 7).equals("11") ? "20000000" : "00000000").put("_timezone", "0.0"));
            }
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getString(i).equalsIgnoreCase(id)) {
                    return null;
                }
            }
            ids.put(id);
            return null;
        });
    }

    private DevicePaths() {
    }
}
