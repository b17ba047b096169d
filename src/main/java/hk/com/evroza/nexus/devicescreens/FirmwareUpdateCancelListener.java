/*
 * Serves as the negative-button handler of the firmware update dialog built by
 * FirmwareUpdateCallback; the dialog closes through the platform's default button handling.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class FirmwareUpdateCancelListener implements DialogInterface.OnClickListener {
    final FirmwareUpdateCallback parent;

    FirmwareUpdateCancelListener(FirmwareUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
