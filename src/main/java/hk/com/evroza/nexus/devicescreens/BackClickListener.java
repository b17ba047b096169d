/*
 * Click handler for the header back button shown in edit mode; it sends the ids of the listed
 * devices for deletion and then leaves edit mode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.device.Device;

final class BackClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    BackClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The array is as long as the list, so each position i gets the id of devices[i]; an empty
        // list sends an empty array.
        String[] result = new String[fragment.devices.size()];
        for (int i = 0; i < fragment.devices.size(); i++) {
            result[i] = ((Device)fragment.devices.get(i)).id;
        }
        fragment.deviceManager.deleteDevices(result, ProgressDialogs.createProgressDialog(fragment.getActivity()));
        // This runs after the delete request is issued, and exitEditMode also refetches the device
        // list.
        fragment.exitEditMode();
    }
}
