/*
 * Runs when OK is pressed in the rename dialog: it reads the typed title, strips line breaks, and
 * either opens an error dialog for a title over 20 characters or sends the title to the server
 * with a DeviceDetailRenameCallback that applies the reply.
 */
package hk.com.evroza.nexus.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;

final class DeviceDetailRenameConfirmListener implements DialogInterface.OnClickListener {
	final DeviceRenameListener parent;

	DeviceDetailRenameConfirmListener(DeviceRenameListener parent) {
		this.parent = parent;
	}

	@Override
	@SuppressLint({ "StringFormatInvalid" })
	public final void onClick(DialogInterface dialog, int which) {
		String title = "";

		// With no network the press does nothing and shows no message.
		if (!ApiRequests.isNetworkAvailable(this.parent.activity.context)) {
			return;
		} 
		title = this.parent.nameEditText.getText().toString();

		// An empty field is ignored without any message.
		if (!"".equals(title)) {
			title = title.replaceAll("\\r|\\n", "");

			// The length is counted after line breaks are removed: a 21-character title opens the
			// error dialog, a 20-character one is sent.
			if (title.length() > 20) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
				// The limit is passed as the format argument so the message shows the same number
				// the check uses.
				builder.setTitle(String.format(this.parent.activity.getString(R.string.deviceDetail_changeTitle_error), new Object[] {
						Integer.valueOf(20) }));
				builder.setNegativeButton(R.string.OK, new RenameErrorDismissListener(this));
				builder.show();
			} else {
				ApiRequests.setDeviceTitle(this.parent.activity.query, AppConfig.userId, this.parent.activity.device.id, title,
						new DeviceDetailRenameCallback(this));
			}
		}
	}
}
