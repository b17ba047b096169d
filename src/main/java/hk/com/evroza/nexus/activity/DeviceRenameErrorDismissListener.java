/*
 * Closes the title-too-long error dialog. The rename dialog was already dismissed by its OK
 * button, so retrying means opening it again.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class DeviceRenameErrorDismissListener implements DialogInterface.OnClickListener {

    final DeviceRenameConfirmListener parent;

    DeviceRenameErrorDismissListener(DeviceRenameConfirmListener devicerenamelistener1) {
        parent = devicerenamelistener1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
