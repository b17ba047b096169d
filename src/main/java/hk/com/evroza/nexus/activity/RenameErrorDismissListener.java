/*
 * Closes the title-too-long error dialog by cancelling it; the typed title is neither kept nor
 * sent.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class RenameErrorDismissListener implements DialogInterface.OnClickListener {
	final DeviceDetailRenameConfirmListener parent;


	RenameErrorDismissListener(DeviceDetailRenameConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
