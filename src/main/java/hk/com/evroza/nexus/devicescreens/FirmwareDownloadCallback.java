/*
 * Serves as the AQuery callback for the firmware upgrade request that
 * FirmwareUpdateConfirmListener sends, and keeps that listener as its parent.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class FirmwareDownloadCallback extends AjaxCallback {
    final FirmwareUpdateConfirmListener parent;

    FirmwareDownloadCallback(FirmwareUpdateConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {

    }
}
