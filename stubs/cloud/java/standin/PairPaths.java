// Part of the cloud stand-in (see CloudStandIn): whether a device being paired has bound itself
// to the user yet (DeviceStandIn.bind does that, as the device would).
package standin;

import org.json.JSONArray;

final class PairPaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/user/isPairing", form -> {
            String id = CloudStandIn.require(form, "deviceId");
            JSONArray ids = cloud.user(form.get("userId")).getJSONArray("devices");
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getString(i).equalsIgnoreCase(id)) {
                    return ids.getString(i);
                }
            }
            throw new CloudStandIn.Failure("202", "The device has not joined yet");
        });
    }

    private PairPaths() {
    }
}
