/*
 * Switches the first sub-device of the tapped row's device on or off. The row is redrawn at once
 * with the new status, and ToggleCallback puts the old status back if the server request fails.
 */
package hk.com.evroza.nexus.adapters;

import android.view.View;

import com.androidquery.AQuery;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceStatus;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.SubDevice;

final class ToggleClickListener implements View.OnClickListener {

	final SocketListAdapter adapter;

	ToggleClickListener(SocketListAdapter deviceListAdapter) {
		super();
		adapter = deviceListAdapter;
	}

	@Override
	public final void onClick(View view) {
		int position = (Integer) view.getTag();
		MultiChannelDevice device = (MultiChannelDevice) (this.adapter.devices.get(position));
		SubDevice subDevice = device.subDevices.get(0);

		// Kept so that ToggleCallback can restore it on failure.
		DeviceStatus before = subDevice.status;
		boolean wasOn = false;
		if (subDevice.status == DeviceStatus.DEVICE_STATUS_ON) {
			wasOn = true;
		}
		String control;
		// The control code is the state wanted: "00" turns an on socket off, and "01" turns any
		// other status on.
		if (wasOn) {
			control = "00";
		} else {
			control = "01";
		}

		if (wasOn) {
			subDevice.status = DeviceStatus.DEVICE_STATUS_OFF;
		} else {
			subDevice.status = DeviceStatus.DEVICE_STATUS_ON;
		}

		adapter.notifyDataSetChanged();

		AQuery query = adapter.query;
		String deviceId = device.id;
		String channelCode =subDevice.channel;
		
		ToggleCallback callback = new ToggleCallback(this, adapter.getContext(), subDevice, before);
		ApiRequests.setControl(query, deviceId, channelCode, control, callback);
	}
}
