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
		// Edit shows back and share and hides itself; back reverses this.
		switch (v.getId()) {
		case R.id.main_header_btn_back:
			this.activity.headerViews.lockIcon.setVisibility(View.VISIBLE);
			this.activity.headerViews.powerIcon.setVisibility(View.GONE);
			this.activity.headerViews.alertIcon.setVisibility(View.GONE);
			// The dragged order is saved before the adapter leaves edit mode.
			SocketListActivity.saveListOrder(this.activity);
			this.activity.deviceAdapter.setSelectionMode(false);
			break;
		case R.id.main_header_btn_edit:
			this.activity.headerViews.lockIcon.setVisibility(View.GONE);
			this.activity.headerViews.powerIcon.setVisibility(View.VISIBLE);
			this.activity.headerViews.alertIcon.setVisibility(View.VISIBLE);
			this.activity.deviceAdapter.setSelectionMode(true);
			break;
		case R.id.main_header_btn_share:
			SocketListActivity.showShareDialog(this.activity);
			break;
		// Other views are ignored.
		default:
			break;
		}
	}
}
