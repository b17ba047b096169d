// Stand-in for Play Services' instance id (not served by any registry), under the short names the
// app's code calls. No push server is reached: a token is made here for each sender and scope
// and kept, with the app version and the time it was made, in the store `c`.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class a {

    /** The token store, set by b(Context). */
    public static Store c;
    /** The app version the tokens are stored under. */
    public static String g = "1";

    /** This instance's subtype, the prefix of its stored tokens. */
    public final String e;

    private a(String subtype) {
        this.e = subtype;
    }

    public static a b(Context context) {
        if (c == null) {
            c = new Store(context.getApplicationContext().getSharedPreferences("instance-id-stand-in", Context.MODE_PRIVATE));
        }
        return new a("");
    }

    /** A new token for this sender and scope. */
    public final String a(String sender, String scope, Bundle extras) throws IOException {
        if (sender == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static final class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public final String a(String key) {
            return prefs.getString(key, null);
        }

        public final String a(String subtype, String sender, String scope) {
            return prefs.getString(subtype + "|" + sender + "|" + scope, null);
        }

        public final void a(String subtype, String sender, String scope, String token, String appVersion) {
            prefs.edit().putString(subtype + "|" + sender + "|" + scope, token)
                    .putString("appVersion", appVersion)
                    .putString("lastToken", Long.toString(System.currentTimeMillis() / 1000L)).apply();
        }
    }
}
