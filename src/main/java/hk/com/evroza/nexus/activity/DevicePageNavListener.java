/*
 * Moves the device detail pager back one page when the left arrow is clicked and forward one page
 * for any other clicked view.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class DevicePageNavListener implements View.OnClickListener {
	final DeviceDetailActivity activity;

	DevicePageNavListener(DeviceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Any view other than arrowLeft, not only a right arrow, moves the pager forward.
		if (view.equals(this.activity.views.arrowLeft)) {
			this.activity.views.subScreen.setCurrentItem(this.activity.views.subScreen.getCurrentItem() - 1);
		} else {
			this.activity.views.subScreen.setCurrentItem(this.activity.views.subScreen.getCurrentItem() + 1);
		}
	}
}
