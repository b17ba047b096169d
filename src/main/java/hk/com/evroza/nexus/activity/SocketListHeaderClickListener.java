/*
 * Switches the socket list header between normal and edit mode and opens the share dialog; edit
 * shows back and share and turns selection mode on, and back reverses that.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class SocketListHeaderClickListener implements View.OnClickListener {
	final SocketListActivity activity;
	SocketListHeaderClickListener(final SocketListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.main_header_btn_back:
			this.activity.headerViews.editButton.setVisibility(View.VISIBLE);
			this.activity.headerViews.backButton.setVisibility(View.GONE);
			this.activity.headerViews.shareButton.setVisibility(View.GONE);
			// Leaving edit mode saves the current list order before selection mode is turned off.
			SocketListActivity.saveListOrder(this.activity);
			this.activity.deviceAdapter.setSelectionMode(false);
			break;
		case R.id.main_header_btn_edit:
			this.activity.headerViews.editButton.setVisibility(View.GONE);
			this.activity.headerViews.backButton.setVisibility(View.VISIBLE);
			this.activity.headerViews.shareButton.setVisibility(View.VISIBLE);
			this.activity.deviceAdapter.setSelectionMode(true);
			break;
		case R.id.main_header_btn_share:
			SocketListActivity.showShareDialog(this.activity);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
