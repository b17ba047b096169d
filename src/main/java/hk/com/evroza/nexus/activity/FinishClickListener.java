/*
 * Click listener that closes the SocketDetailViewActivity it was built with by calling finish on
 * it.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	FinishClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
