/*
 * Device page that lists a device's history. onCreateView looks up the device from the "deviceID"
 * argument and binds a HistoryListAdapter over the history list. onResume posts refreshTask and
 * onPause removes it. requestHistory asks the server for the device's history when the network is
 * up, and showHistory replaces the adapter's contents with the history list.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import java.util.ArrayList;
import java.util.List;

import hk.com.evroza.nexus.adapters.HistoryListAdapter;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceManager;

public final class DeviceHistoryFragment extends DevicePageFragment {
    private final String tag = getClass().getSimpleName();
    private ListView listView;
    HistoryListAdapter adapter;
    hk.com.evroza.nexus.device.Device device;
    Context context;

    /**
     * Backing data handed to the adapter when it is created; showHistory reloads the adapter from
     * it.
     */
    List history = new ArrayList();

    AQuery query;

    Runnable refreshTask = new PollRunnable(this);

    /**
     * Takes the fragment as a parameter. With no network it returns without sending a request, so
     * the page keeps its current rows.
     */
    static void requestHistory(DeviceHistoryFragment fragment) {
        if (ApiRequests.isNetworkAvailable(fragment.context)) {
            ApiRequests.getDeviceHistory(fragment.query, fragment.device.id, new DeviceHistoryCallback(fragment));
        }
    }

    static void showHistory(DeviceHistoryFragment fragment) {
        // Clearing before addAll replaces the rows instead of appending to them, so repeated polls
        // do not duplicate entries.
        fragment.adapter.clear();
        fragment.adapter.addAll(fragment.history);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_history, container, false);
        context = getContext();
        query = new AQuery(context);
        listView = (ListView) v.findViewById(R.id.deviceHistory_listView);
        // The device comes from DeviceManager by the id in the "deviceID" argument, and
        // requestHistory later reads device.id from it.
        device = DeviceManager.findDevice(getArguments().getString("deviceID"));
        adapter = new HistoryListAdapter(context, R.id.deviceHistory_listView, history);
        adapter.device = this.device;
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public final void refresh() {
        requestHistory(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AQUtility.removePost(refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling begins when the fragment resumes, and again after each pause.
        AQUtility.post(refreshTask);
    }

    @Override
    public final int getType() {
        return ItemType.HISTORY;
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.History);
    }
}
