/*
 * Stores a row checkbox's state on the device at the position tagged on the box, and keeps the
 * adapter's selectedCount in step: plus one for each check, minus one for each uncheck.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.CompoundButton;

import hk.com.evroza.nexus.device.MultiChannelDevice;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final SocketListAdapter adapter;

	CheckChangeListener(SocketListAdapter deviceListAdapter) {
		super();
		adapter = deviceListAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		int position = (Integer) buttonView.getTag();
		((MultiChannelDevice) adapter.devices.get(position)).selected = isChecked;

		if (isChecked) {
			adapter.selectedCount++;
		} else {
			adapter.selectedCount--;
		}
	}
}
