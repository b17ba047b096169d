/*
 * Opens SocketDetailViewActivity for the tapped device, passing its id under "DEVICEID", the same
 * key the detail screen later passes to its plot and timer screens.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import hk.com.evroza.nexus.device.MultiChannelDevice;

final class SocketListItemClickListener implements AdapterView.OnItemClickListener {
	final SocketListActivity activity;

	SocketListItemClickListener(final SocketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		final Intent newActivity = new Intent(this.activity.getApplication(),
				SocketDetailViewActivity.class);
		// The clicked position indexes the adapter's devices list directly.
		final MultiChannelDevice device = (MultiChannelDevice) this.activity.deviceAdapter.devices.get(position);
		newActivity.putExtra("DEVICEID", device.id);
		this.activity.startActivity(newActivity);
	}
}
