/*
 * Keeps a device's selected flag equal to its row checkbox: every checked change writes the new
 * state onto the Device given at construction.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.CompoundButton;

import hk.com.evroza.nexus.device.Device;

// 记录设备是否被选中
final class DeviceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final DeviceListAdapter adapter;
	final Device device;
	
	DeviceCheckChangeListener(DeviceListAdapter adapter, Device device) {
		this.adapter=adapter;
		this.device=device;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.device.selected = isChecked;
	}
}
