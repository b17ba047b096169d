/*
 * Cancel button of the share dialog; it does nothing, and the dialog closes on its own.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnClickListener {
    final DeviceListFragment fragment;

    ShareCancelListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
