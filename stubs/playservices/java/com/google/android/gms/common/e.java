// Stand-in for Play Services' availability check (not served by any registry), under the short
// name the app's code calls. This host always has the stand-in services, so the check reports 0
// (available); a non-zero code would be one the user can't resolve.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class e {

    /** 0 when the services are available. */
    public static int a(Context context) {
        return 0;
    }

    /** Whether the user can resolve this code; the stand-in has no such codes. */
    public static boolean a(int resultCode) {
        return false;
    }

    public static Dialog a(int resultCode, Activity activity) {
        return new AlertDialog.Builder(activity).setMessage("Play Services: " + resultCode).create();
    }

    private e() {
    }
}
