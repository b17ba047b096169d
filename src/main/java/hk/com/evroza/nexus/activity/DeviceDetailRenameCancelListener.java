/*
 * Listener for the rename dialog's cancel button; the button index is ignored.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

/**
 * Only closes the rename dialog; nothing is sent.
 */
final class DeviceDetailRenameCancelListener implements DialogInterface.OnClickListener {
	final DeviceRenameListener parent;


	DeviceDetailRenameCancelListener(DeviceRenameListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() also fires any cancel listener before dismissing.
		dialog.cancel();
	}
}
