/*
 * Handles Cancel on the firmware-update dialog by doing nothing, so no upgrade request is sent.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class FirmwareCancelListener implements DialogInterface.OnClickListener {

	final FirmwareUpdateCallback parent;
	
	FirmwareCancelListener(FirmwareUpdateCallback parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Empty
	}
	
}
