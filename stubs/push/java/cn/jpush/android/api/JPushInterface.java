// Stand-in for the push service SDK (not served by any registry). No push service is reached:
// init gives this installation a registration id, kept in its own preferences, that
// getRegistrationID returns; resumePush only marks push as on.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push-stand-in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registrationId")) {
            prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The id init gave this installation, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("pushOn", true).apply();
    }

    private JPushInterface() {
    }
}
