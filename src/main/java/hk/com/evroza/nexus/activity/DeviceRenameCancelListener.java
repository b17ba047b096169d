/*
 * Cancels the rename dialog when its negative button is pressed, so no rename request is sent and
 * the typed text is dropped.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class DeviceRenameCancelListener implements DialogInterface.OnClickListener {

    final DeviceRenameClickListener parent;

    DeviceRenameCancelListener(DeviceRenameClickListener devicerenamelistener1) {
        parent = devicerenamelistener1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
