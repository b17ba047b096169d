package hk.com.evroza.nexus.devicescreens;

import android.view.View;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.adapters.DeviceListAdapter;
import hk.com.evroza.nexus.adapters.DeviceSeqComparator;

/**
 * Enters edit mode. It swaps the header buttons, sorts the devices by seq and redraws the list.
 */
final class EditClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    EditClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceListFragment fragment = this.fragment;
        // With no devices there is nothing to edit, so a short toast is shown instead.
        if (fragment.devices.size() == 0) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.deviceList_noDevice), Toast.LENGTH_SHORT).show();
        } else if (fragment.views != null) {
            fragment.editMode = true;
            fragment.views.refreshButton.setVisibility(View.GONE);
            fragment.views.editButton.setVisibility(View.GONE);
            fragment.views.backButton.setVisibility(View.VISIBLE);
            fragment.views.shareButton.setVisibility(View.VISIBLE);

            DeviceListAdapter adapter = fragment.adapter;
            adapter.editMode = true;
            // The sort happens on every entry into edit mode: highest seq first, which is the
            // order deviceList gives.
            adapter.sort(new DeviceSeqComparator(adapter));
            adapter.notifyDataSetInvalidated();
        }
    }
}
