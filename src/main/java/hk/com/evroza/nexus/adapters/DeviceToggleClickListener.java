/*
 * On a toggle tap, sends a status change for the device whose id is the tapped view's tag. It uses
 * the adapter's AQuery and user id, with a progress dialog attached to a DeviceToggleCallback.
 */
package hk.com.evroza.nexus.adapters;

import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

// 点击切换设备状态
final class DeviceToggleClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;

	DeviceToggleClickListener(DeviceListAdapter adapter) {
		this.adapter=adapter;
	}
	
    @Override
    public final void onClick(View view) {
        ApiRequests.setDeviceStatus(this.adapter.query, this.adapter.userId, (String)view.getTag(), 
                new DeviceToggleCallback(this).progress(ProgressDialogs.createProgressDialog(this.adapter.context)));


    }
}
