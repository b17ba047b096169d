/*
 * Serves as the Cancel handler of the logout confirmation dialog; pressing it keeps the user
 * signed in, and the dialog closes by default.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutCancelListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {

    }
}
