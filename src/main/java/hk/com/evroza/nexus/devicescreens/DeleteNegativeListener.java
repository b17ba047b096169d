/*
 * Cancel button of the delete-device dialog; calling cancel() fires the dialog's cancel listener,
 * DeleteCancelListener, which clears the dialogShowing flag.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class DeleteNegativeListener implements DialogInterface.OnClickListener {
    final DeviceLongClickListener parent;

    DeleteNegativeListener(DeviceLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
