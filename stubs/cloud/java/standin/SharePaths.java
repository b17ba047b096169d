// Part of the cloud stand-in (see CloudStandIn): devices that other users offered to a user, kept
// in that user's "offers" until accepted (they join the user's device list) or rejected.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

final class SharePaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/share/getShare", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            return new JSONObject().put("deviceid", user.has("offers") ? user.getJSONArray("offers") : new JSONArray());
        });
        cloud.on("smart/share/acceptShare", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            boolean accept = form.containsKey("accept");
            String ids = accept ? form.get("accept") : CloudStandIn.require(form, "reject");
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (!take(user.optJSONArray("offers"), id)) {
                    throw new CloudStandIn.Failure("404", "No such device offered: " + id);
                }
                if (accept) {
                    take(user.getJSONArray("devices"), id);
                    user.getJSONArray("devices").put(cloud.device(id).getString("id"));
                }
            }
            return null;
        });
    }

    /** Removes the id from the list, saying whether it was there. */
    private static boolean take(JSONArray list, String id) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equalsIgnoreCase(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private SharePaths() {
    }
}
