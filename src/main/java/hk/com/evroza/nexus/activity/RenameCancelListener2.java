package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

/**
 * Only closes the rename dialog; nothing is sent.
 */
final class RenameCancelListener2 implements DialogInterface.OnClickListener {
	final DeviceRenameListener parent;


	RenameCancelListener2(DeviceRenameListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
