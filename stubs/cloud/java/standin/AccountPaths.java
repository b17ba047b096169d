// Part of the cloud stand-in (see CloudStandIn): the account paths, computed from the users kept
// in its state.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class AccountPaths {

    static void register(CloudStandIn cloud) {
        cloud.on("smart/user/login", form -> {
            JSONObject user = signedIn(cloud, form.get("username"), form.get("password"));
            user.put("token", form.containsKey("token") ? form.get("token") : "");
            user.put("platform", form.get("platform"));
            return new JSONObject().put("userId", user.getString("userId")).put("appinterval", cloud.state.getInt("appinterval"));
        });
        cloud.on("smart/user/regist", form -> {
            String email = CloudStandIn.require(form, "email");
            if (cloud.userByEmail(email) != null) {
                throw new CloudStandIn.Failure("409", "This email is already registered");
            }
            JSONArray users = cloud.state.getJSONArray("users");
            JSONObject user = new JSONObject().put("userId", String.valueOf(1001 + users.length())).put("email", email)
                    .put("password", CloudStandIn.require(form, "password")).put("devices", new JSONArray());
            users.put(user);
            return null;
        });
        cloud.on("smart/user/resetpwd", form -> {
            JSONObject user = cloud.userByEmail(form.get("username"));
            if (user == null) {
                throw new CloudStandIn.Failure("404", "Unknown user");
            }
            // the reset mail the service would send, counted
            user.put("resetMails", user.optInt("resetMails") + 1);
            return null;
        });
        cloud.on("smart/user/setPwd", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            if (!user.getString("password").equals(form.get("oldpwd"))) {
                throw new CloudStandIn.Failure("401", "Wrong password");
            }
            user.put("password", CloudStandIn.require(form, "newpwd"));
            return null;
        });
        cloud.on("smart/user/logout", form -> {
            JSONObject user = cloud.user(form.get("userId"));
            if (!user.has("token") || !user.getString("token").equals(form.get("token"))) {
                throw new CloudStandIn.Failure("401", "Not signed in");
            }
            user.remove("token");
            return null;
        });
    }

    private static JSONObject signedIn(CloudStandIn cloud, String email, String password) throws CloudStandIn.Failure {
        JSONObject user = cloud.userByEmail(email == null ? "" : email);
        if (user == null) {
            throw new CloudStandIn.Failure("404", "Unknown user");
        }
        if (!user.optString("password").equals(password)) {
            throw new CloudStandIn.Failure("401", "Wrong password");
        }
        return user;
    }

    private AccountPaths() {
    }
}
