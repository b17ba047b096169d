/*
 * Click listener that opens the socket detail screen's rename dialog through showRenameDialog.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class SocketDetailRefreshClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketDetailRefreshClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		SocketDetailViewActivity.showRenameDialog(this.activity);
	}
}
