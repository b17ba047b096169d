// Part of the cloud stand-in (see CloudStandIn): the device-list paths, computed from the users'
// device lists and the device records kept in its state.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DevicePaths {

    static void register(CloudStandIn cloud) {
        // In the user's saved order; seq counts down along it (the sensor list's edit mode sorts
        // by seq, highest first, and must keep that order).
        cloud.on("smart/device/deviceList", form -> {
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                list.put(CloudStandIn.record(cloud.device(ids.getString(i))).put("seq", ids.length() - 1 - i));
            }
            return list;
        });
        cloud.on("smart/device/resetChange", form -> {
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            for (int i = 0; i < ids.length(); i++) {
                cloud.device(ids.getString(i)).put("change", "");
            }
            return null;
        });
        cloud.on("smart/device/deviceUnbind", form -> {
            cloud.userDevice(form.get("userId"), form.get("deviceId"));
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            for (int i = ids.length() - 1; i >= 0; i--) {
                if (ids.getString(i).equalsIgnoreCase(form.get("deviceId"))) {
                    ids.remove(i);
                }
            }
            return null;
        });
        // The ids sent come first, in the order sent; the user's other devices follow in their
        // old order (the socket list sends only its sockets, the sensor list only its sensors).
        cloud.on("smart/device/deviceSeq", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            JSONArray old = user.getJSONArray("devices");
            List<String> order = new ArrayList<>();
            for (String id : CloudStandIn.require(form, "deviceId").split(",")) {
                order.add(cloud.userDevice(user.getString("userId"), id).getString("id"));
            }
            for (int i = 0; i < old.length(); i++) {
                if (!order.contains(old.getString(i))) {
                    order.add(old.getString(i));
                }
            }
            user.put("devices", new JSONArray(order));
            return null;
        });
        // Arms or disarms a sensor; the switch goes into its history.
        cloud.on("smart/device/setDeviceStatus", form -> {
            JSONObject device = cloud.userDevice(form.get("userId"), form.get("deviceId"));
            String scode = device.optString("scode").equalsIgnoreCase("on") ? "off" : "on";
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            device.put("scode", scode).put("time", now);
            JSONArray history = device.optJSONArray("_history");
            if (history == null) {
                device.put("_history", history = new JSONArray());
            }
            history.put(new JSONObject().put("id", String.valueOf(history.length() + 1)).put("time", now).put("status", scode.toUpperCase()));
            return null;
        });
        cloud.on("smart/share/shareDevice", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            JSONObject friend = cloud.userByEmail(CloudStandIn.require(form, "email"));
            if (friend == null || friend == user) {
                throw new CloudStandIn.Failure("404", "No other user has this email");
            }
            JSONArray offers = friend.optJSONArray("offers");
            if (offers == null) {
                friend.put("offers", offers = new JSONArray());
            }
            for (String id : CloudStandIn.require(form, "deviceId").split(",")) {
                String deviceId = cloud.userDevice(user.getString("userId"), id).getString("id");
                if (!offers.toString().contains("\"" + deviceId + "\"")) {
                    offers.put(deviceId);
                }
            }
            return null;
        });
        cloud.on("smart/user/getAlertMode", form -> new JSONObject().put("mode", cloud.user(form.get("userId")).optString("alertMode", "OFF")));
        cloud.on("smart/user/setAlertMode", form -> {
            String mode = CloudStandIn.require(form, "mode");
            if (!Arrays.asList("ALERT", "SILENT", "SAFE", "OFF").contains(mode)) {
                throw new CloudStandIn.Failure("400", "Unknown mode " + mode);
            }
            cloud.user(form.get("userId")).put("alertMode", mode);
            return null;
        });
        // A device whose "_firmware" differs from its version has a new release; upgrade=Y
        // installs it on each of the user's devices.
        cloud.on("smart/device/firmware", form -> {
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            boolean offered = false;
            for (int i = 0; i < ids.length(); i++) {
                JSONObject device = cloud.device(ids.getString(i));
                if (device.has("_firmware") && !device.getString("_firmware").equals(device.optString("version"))) {
                    if ("Y".equals(form.get("upgrade"))) {
                        device.put("version", device.getString("_firmware"));
                    } else {
                        offered = true;
                    }
                }
            }
            return new JSONObject().put("newrelease", offered ? "Y" : "N");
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
