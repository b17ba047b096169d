/*
 * When OK is pressed in the update dialog, asks the server to upgrade the firmware and sends the
 * reply to FirmwareReleaseCallback.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class FirmwareUpdateConfirmListener implements DialogInterface.OnClickListener {

	final FirmwareUpdateCallback parent;
	
	FirmwareUpdateConfirmListener(FirmwareUpdateCallback parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The user id is read from preferences under USERID here, not from AppConfig.userId as in
		// the device requests.
		ApiRequests.upgradeFirmware(parent.activity.query, PrefsUtil.getString(parent.activity.getApplicationContext(), "USERID"), new FirmwareReleaseCallback(this));
	}
	
}
