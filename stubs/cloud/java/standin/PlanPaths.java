// Part of the cloud stand-in (see CloudStandIn): floor plans, kept per user and floor in the
// user's "plans": {floor: {"icons": [{id, icon, position, floor}], "devices": [{deviceId,
// position, floor}], "line": JSON array text}}.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class PlanPaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/plan/getIcon", form -> floor(cloud, form).getJSONArray("icons"));
        cloud.on("smart/plan/getLine", form -> new JSONObject().put("line", floor(cloud, form).getString("line")));
        cloud.on("smart/plan/saveIcon", form -> {
            JSONObject icon = new JSONObject().put("id", CloudStandIn.require(form, "id")).put("icon", CloudStandIn.require(form, "icon"))
                    .put("position", CloudStandIn.require(form, "position")).put("floor", form.get("floor"));
            place(floor(cloud, form).getJSONArray("icons"), "id", icon);
            return null;
        });
        cloud.on("smart/plan/saveFloorPlan", form -> {
            cloud.userDevice(form.get("userId"), form.get("deviceId"));
            JSONObject device = new JSONObject().put("deviceId", form.get("deviceId"))
                    .put("position", CloudStandIn.require(form, "position")).put("floor", form.get("floor"));
            place(floor(cloud, form).getJSONArray("devices"), "deviceId", device);
            return null;
        });
        cloud.on("smart/plan/removeIcon", form -> remove(cloud, form, "icons", "id"));
        cloud.on("smart/plan/removeFloorPlan", form -> remove(cloud, form, "devices", "deviceId"));
        cloud.on("smart/plan/saveLine", form -> {
            floor(cloud, form).put("line", new JSONArray(CloudStandIn.require(form, "line")).toString());
            return null;
        });
        cloud.on("smart/plan/removeLine", form -> {
            floor(cloud, form).put("line", "[]");
            return null;
        });
        cloud.on("smart/plan/delFloor", form -> {
            JSONObject plans = cloud.user(form.get("userId")).optJSONObject("plans");
            if (plans == null || plans.remove(CloudStandIn.require(form, "floorId")) == null) {
                throw new CloudStandIn.Failure("404", "Unknown floor");
            }
            return null;
        });
    }

    /** The user's plan of this floor, made empty on first use. */
    private static JSONObject floor(CloudStandIn cloud, Map<String, String> form) throws Exception {
        String floor = CloudStandIn.require(form, "floor");
        JSONObject user = cloud.user(form.get("userId"));
        JSONObject plans = user.optJSONObject("plans");
        if (plans == null) {
            user.put("plans", plans = new JSONObject());
        }
        JSONObject plan = plans.optJSONObject(floor);
        if (plan == null) {
            plans.put(floor, plan = new JSONObject().put("icons", new JSONArray()).put("devices", new JSONArray()).put("line", "[]"));
        }
        return plan;
    }

    /** Puts the item in the list, in place of the one with the same key. */
    private static void place(JSONArray list, String key, JSONObject item) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(item.getString(key))) {
                list.put(i, item);
                return;
            }
        }
        list.put(item);
    }

    /** Removes the item with the form's key from every floor of the user's plans. */
    private static Object remove(CloudStandIn cloud, Map<String, String> form, String kind, String key) throws Exception {
        String value = CloudStandIn.require(form, key);
        JSONObject plans = cloud.user(form.get("userId")).optJSONObject("plans");
        for (java.util.Iterator<String> floors = plans == null ? null : plans.keys(); floors != null && floors.hasNext();) {
            JSONArray list = plans.getJSONObject(floors.next()).getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString(key).equals(value)) {
                    list.remove(i);
                    return null;
                }
            }
        }
        throw new CloudStandIn.Failure("404", "Nothing to remove with " + key + " " + value);
    }

    private PlanPaths() {
    }
}
