/*
 * Share-button handler in edit mode. It collects the selected devices from the adapter, joins
 * their ids with commas, and shows a dialog that asks for an email address. The YES button passes
 * the address and the ids to ShareConfirmListener. With nothing selected the tap does nothing.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import java.util.ArrayList;
import java.util.List;

import hk.com.evroza.nexus.device.Device;

final class ShareClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    ShareClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceListFragment fragment = this.fragment;
        List result = new ArrayList();
        // Walks the adapter, not the devices list, so the ids follow the on-screen order after
        // drags and sorts.
        for(int i = 0; i < fragment.adapter.getCount(); i++) {
            if (((Device) fragment.adapter.getItem(i)).selected) {
                result.add(fragment.adapter.getItem(i));
            }
        }
        if (result.size() != 0) {
            // comma-separated ids of the selected devices
            String devices = "";
            // For ids 7, 9 and 12 this builds "7,9,12"; no comma is added after the last id.
            for (int i = 0; i < result.size(); i++) {
                devices += ((Device) result.get(i)).id;
                if (i < result.size() - 1) {
                    devices += ",";
                }
            }
            EditText input = new EditText(fragment.getActivity());
            input.setHint("user@domain.com");
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setView(input)
                    .setTitle(fragment.getResources().getString(R.string.deviceList_share_title))
                    .setPositiveButton(R.string.YES, new ShareConfirmListener(fragment, input, devices))
                    .setNegativeButton(R.string.Cancel, new ShareCancelListener(fragment));
            builder.create().show();
        }
    }
}
