/*
 * Opens TimerSettingActivity for the tapped timer row of the current device, passing the device id
 * and the row index.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TimerItemClickListener implements AdapterView.OnItemClickListener {
	final SocketDetailViewActivity activity;

	TimerItemClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view,
			final int index,
			final long id) {
		final Intent newActivity = new Intent(this.activity.appContext,
				TimerSettingActivity.class);
		// NO_HISTORY keeps the timer screen off the back stack once it is left.
		newActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		newActivity.putExtra("DEVICEID", this.activity.device.id);
		// The index is put as an int, so the timer screen must read SubID as an int.
		newActivity.putExtra("SubID", index);

		this.activity.startActivity(newActivity);
	}
}
