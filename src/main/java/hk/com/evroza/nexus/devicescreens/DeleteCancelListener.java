/*
 * Cancel listener for the delete-device dialog; it clears the list fragment's dialogShowing flag,
 * which the long-click handler set to true before it showed the dialog.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeviceLongClickListener parent;

    DeleteCancelListener(DeviceLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        parent.fragment.dialogShowing = false;
    }
}
