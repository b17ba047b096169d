/*
 * Handles the OK button of the rename dialog: with network available and a non-empty field, it
 * sends the new title, without line breaks, and SocketDetailNameCallback applies the reply.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;

final class SocketDetailNameDialogListener implements DialogInterface.OnClickListener {
	final EditText nameField;
	final SocketDetailViewActivity activity;

	SocketDetailNameDialogListener(final SocketDetailViewActivity activity, final EditText edittext) {
		this.activity = activity;
		this.nameField = edittext;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		// With no network the click does nothing and no message is shown.
		if (!ApiRequests.isNetworkAvailable(this.activity.appContext)) {
			return;
		}

		final String nameText = this.nameField.getText().toString();

		// The empty check runs on the raw text, before line breaks are removed.
		if (!"".equals(nameText)) {
			// Line breaks are stripped from what is sent: "Desk\nLamp" is sent as "DeskLamp".
			final String data2 = nameText.replaceAll("\\r|\\n", "");
			ApiRequests.setDeviceTitle(this.activity.aQuery, AppConfig.userId,
					this.activity.deviceId, data2,
					new SocketDetailNameCallback(this));
		}
	}
}
