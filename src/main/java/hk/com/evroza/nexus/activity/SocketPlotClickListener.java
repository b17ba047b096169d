/*
 * Opens SocketPlotActivity for the current device with DEVICEID and SubID.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

final class SocketPlotClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketPlotClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Intent newActivity = new Intent(this.activity.appContext,
				SocketPlotActivity.class);
		// NO_HISTORY keeps the plot screen out of the back stack once the user leaves it.
		newActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		newActivity.putExtra("DEVICEID", this.activity.device.id);
		// SubID goes here as the string "00", while TimerItemClickListener puts an int index under
		// the same key.
		newActivity.putExtra("SubID", "00");

		this.activity.startActivity(newActivity);
	}
}
