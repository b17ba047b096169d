/*
 * Starts the firmware upgrade when OK is pressed in the update dialog. It sends the user id stored
 * under the USERID preference key through the profile fragment's AQuery, and
 * FirmwareDownloadCallback receives the reply.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class FirmwareUpdateConfirmListener implements DialogInterface.OnClickListener {
    final FirmwareUpdateCallback parent;

    FirmwareUpdateConfirmListener(FirmwareUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ApiRequests.upgradeFirmware(this.parent.profile.aq, PrefsUtil.getString(this.parent.profile.getActivity(), "USERID"), new FirmwareDownloadCallback(this));
    }
}
