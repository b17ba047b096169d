/*
 * Dialog button listener for the socket detail screen that only cancels the dialog, which also
 * fires any cancel listener set on it.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class SocketDetailCancelListener implements DialogInterface.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketDetailCancelListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
