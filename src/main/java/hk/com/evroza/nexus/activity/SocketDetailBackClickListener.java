/*
 * On a click, runs the activity's timerTask at once on the clicking thread rather than scheduling
 * it.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class SocketDetailBackClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketDetailBackClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.timerTask.run();
	}
}
