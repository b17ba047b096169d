/*
 * Closes the plot screen on click without setting a result, so the caller gets the default
 * canceled result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class SocketPlotCloseListener implements View.OnClickListener {

	final SocketPlotActivity activity;
	
	SocketPlotCloseListener(SocketPlotActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
