/*
 * Long-press handler for the device list. It sets the fragment's dialogShowing flag and shows a
 * dialog titled with the pressed device's title. The dialog's OK button deletes that device, and
 * its Cancel button or a cancellation clears the flag.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.Device;

final class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {
    final DeviceListFragment fragment;

    DeviceLongClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int index, long l) {
        DeviceListFragment fragment = this.fragment;
        fragment.dialogShowing = true;
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(String.format(fragment.getString(R.string.deviceList_deleteDevice_title), ((Device) fragment.devices.get(index)).title))
                .setNegativeButton(R.string.Cancel, new DeleteNegativeListener(this))
                .setOnCancelListener(new DeleteCancelListener(this))
                .setPositiveButton(R.string.OK, new DeleteConfirmListener(this, index))
                .create()
                .show();
        // Returning true consumes the long press, so the list does not also treat it as a normal
        // click.
        return true;
    }
}
