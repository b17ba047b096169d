/*
 * Tap handler for the device list. When a network connection is available, it opens
 * DeviceDetailActivity for the tapped device and passes the device's fields and the session user
 * id as intent extras. With no network the tap does nothing.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import hk.com.evroza.nexus.activity.DeviceDetailActivity;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.Device;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
    final DeviceListFragment fragment;

    DeviceClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long l) {
        if (ApiRequests.isNetworkAvailable(fragment.getActivity())) {
            // The list position is used as an index into the fragment's devices list.
            Device device = (Device) fragment.devices.get(index);
            Intent i = new Intent(fragment.getActivity(), DeviceDetailActivity.class);
            i.putExtra("DEVICEID", device.id);
            i.putExtra("USERID", fragment.session.userId);
            i.putExtra("TITLE", device.title);
            i.putExtra("TIME", device.time);
            i.putExtra("PICURL", device.picUrl);
            i.putExtra("VERSION", device.version);
            fragment.startActivity(i);
        }
    }
}
