/*
 * Screen that lists the user's devices, with a normal mode and an edit mode. onCreateView reads
 * the session, builds the adapter, fills it through loadDevices, wires the drag-sort list and the
 * activity's header buttons to listener classes, and registers a receiver for "DeviceListUpdated"
 * that reloads the list. EditClickListener enters edit mode and exitEditMode leaves it. The
 * listeners share the fragment's package-private fields: devices, adapter, views, deviceManager,
 * editMode and dialogShowing.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import hk.com.evroza.nexus.adapters.DeviceListAdapter;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.util.PrefsUtil;

public final class DeviceListFragment extends BaseFragment {
    /**
     * getInstance returns the same fragment on every call after the first, and the static field
     * keeps it for the life of the class.
     */
    private static DeviceListFragment instance = null;

    AQuery query;
    private DeviceListReceiver updateReceiver;

    DeviceListViews views;

    /**
     * Written to preferences under SAVED_DEVICE_LIST on every onStop.
     */
    String savedDeviceList;

    DeviceManager deviceManager;
    List devices = new ArrayList();
    DeviceListAdapter adapter;
    boolean editMode = false;
    /**
     * Set by the long-click handler before the delete dialog shows, and cleared when that dialog
     * is cancelled.
     */
    boolean dialogShowing = false;

    final String tag = getClass().getSimpleName();

    public static DeviceListFragment getInstance() {
        if (instance == null) {
            instance = new DeviceListFragment();
        }
        return instance;
    }

    @Override
    public final void setActive(boolean active) {
        // Before onCreateView the adapter is null and the call is ignored.
        if (adapter != null) {
            if (active) {
                adapter.active = true;
            } else {
                adapter.active = false;
            }
        }
    }

    public final void exitEditMode() {
        // views stays null until onCreateView has run, and in that case nothing changes.
        if (views != null) {
            editMode = false;
            views.refreshButton.setVisibility(View.VISIBLE);
            views.editButton.setVisibility(View.VISIBLE);
            views.backButton.setVisibility(View.GONE);
            views.shareButton.setVisibility(View.GONE);

            DeviceListAdapter adapter = this.adapter;
            adapter.editMode = false;
            // Clears every selection so the next edit session starts with none ticked.
            Iterator dItem = adapter.devices.iterator();
            while (dItem.hasNext()) {
                Device d = (Device) dItem.next();
                d.selected = false;
            }
            adapter.notifyDataSetInvalidated();
            // Asks the device manager to fetch the list again; loadDevices can repopulate now that
            // editMode is false.
            deviceManager.fetchDeviceList();
        }
    }

    final void loadDevices() {
        // In edit mode the current order and selections are kept, so update broadcasts are
        // ignored.
        if (!editMode) {
            this.adapter.clear();
            DeviceListAdapter adapter = this.adapter;
            List result = new ArrayList();
            // devices of model "11" are left out of the list
            Iterator dItem = DeviceManager.devices.iterator();
            while (dItem.hasNext()) {
                Device d = (Device) dItem.next();
                if (!d.model.equals("11")) {
                    result.add(d);
                }
            }
            adapter.addAll(result);
            query.id(R.id.loading_layout).visibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the adapter below needs session.userId.
        readArguments();

        View v = inflater.inflate(R.layout.fragment_devices, container, false);
        query = new AQuery(v);

        deviceManager = DeviceManager.instance;
        adapter = new DeviceListAdapter(getActivity(), devices, session.userId);
        // Called before the list view exists; it only fills the adapter and hides the loading
        // layout.
        loadDevices();

        views = new DeviceListViews(this);

        views.list = (DragSortListView) query.id(R.id.device_list_view).getListView();
        views.list.setDropListener(new DeviceDropListener(this));
        views.list.setOnItemClickListener(new DeviceClickListener(this));
        views.list.setOnItemLongClickListener(new DeviceLongClickListener(this));

        // The header buttons belong to the activity's layout, not to this fragment's view, so they
        // are found through getActivity().
        views.editButton = (ImageView) getActivity().findViewById(R.id.main_header_btn_edit);
        views.editButton.setOnClickListener(new EditClickListener(this));

        views.refreshButton = (ImageView) getActivity().findViewById(R.id.main_header_btn_Ref);
        views.refreshButton.setOnClickListener(new RefreshClickListener(this));

        views.backButton = (ImageView) getActivity().findViewById(R.id.main_header_btn_back);
        views.backButton.setOnClickListener(new BackClickListener(this));

        views.shareButton = (ImageView) getActivity().findViewById(R.id.main_header_btn_share);
        views.shareButton.setOnClickListener(new ShareClickListener(this));

        views.list.setAdapter(adapter);

        IntentFilter filter = new IntentFilter("DeviceListUpdated");
        updateReceiver = new DeviceListReceiver(this);
        getActivity().registerReceiver(updateReceiver, filter);

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters, from the same activity, the receiver registered in onCreateView, so a
        // rebuilt view holds the only one.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        PrefsUtil.putString(getActivity(), "SAVED_DEVICE_LIST", savedDeviceList);
    }
}
