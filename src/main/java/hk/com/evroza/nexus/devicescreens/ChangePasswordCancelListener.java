/*
 * Closes the change-password dialog when its negative button is pressed by cancelling the dialog;
 * the stored click listener is not read.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class ChangePasswordCancelListener implements DialogInterface.OnClickListener {
    final ChangePasswordClickListener parent;

    ChangePasswordCancelListener(ChangePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
