/*
 * Scheduler page for one device: it lists the device's timers, shows a device-local clock and
 * drives a DST toggle. onCreateView looks the device up from the deviceID argument, requests its
 * details with TimezoneCallback, binds the views and starts a background ClockTicker. Each second
 * the ticker calls updateClock, which posts a ClockUpdater onto the UI thread. The helper classes
 * read and write this fragment's package-private fields directly.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.adapters.TimerListAdapter;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceKind;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.MultiChannelDevice;

public final class SchedulerFragment extends DevicePageFragment {
	private final String tag = this.getClass().getSimpleName();
	private LinearLayout rootLayout;
    ListView timerList;

	TextView clockText;
	ImageView dstButton;

	Context context;
	AQuery aQuery;
	View contentView;
	Device device;
	String timezone = null;
	private TimerListAdapter timerAdapter;
	/**
	 * One ticker per fragment instance, run by refreshThread.
	 */
	Runnable refreshTask = new ClockTicker(this);
	/**
	 * A Thread can be started only once. A repeated start throws, which the try in onCreateView catches.
	 */
	Thread refreshThread = new Thread(refreshTask);
	/**
	 * Shared by DstClickListener; it reads dstButton's state when it runs, so the button must be
	 * bound first.
	 */
	Runnable dstToggleTask = new DstToggleTask(this);

	private AdapterView.OnItemClickListener itemClickListener = new TimerItemClickListener(this);
	private AjaxCallback timezoneCallback = new TimezoneCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_device_scheduler, container, false);
		context = getContext();
		aQuery = new AQuery(context);
        Bundle bundle = getArguments();
        // The device found here is the one every helper class reads through the device field.
        device = DeviceManager.findDevice(bundle.getString("deviceID"));
        // The timezone arrives asynchronously. Until TimezoneCallback sets device.timezone, the clock
        // stays hidden.
        ApiRequests.getDeviceFeverDetails(aQuery, device.id, timezoneCallback);

		initViews(contentView);
        try {
            refreshThread.start();
        } catch (Exception e) {
        }
        return contentView;
	}

	private void initViews(View view) {
		rootLayout = (LinearLayout) view.findViewById(R.id.rootView);
		timerList = (ListView) view.findViewById(R.id.timer_listView);
		clockText = (TextView) view.findViewById(R.id.dst_time);
		dstButton = (ImageView) view.findViewById(R.id.dst_button);
		Device timerDevice = device;
		// Single devices list their notInAlert data; multi-channel devices list the slots of their
		// first sub-device. Any other kind sets no adapter or item listener.
		switch (timerDevice.deviceKind) {
		case DeviceKind.SINGLE:
			this.timerAdapter = new TimerListAdapter(context, timerDevice.notInAlert);
			this.timerAdapter.schedule = timerDevice;
			this.timerAdapter.selectedDay = 0;
            timerList.setAdapter(this.timerAdapter);
            timerList.setOnItemClickListener(itemClickListener);
			break;
		case DeviceKind.MULTI_CHANNEL:
			MultiChannelDevice multiChannelDevice = (MultiChannelDevice) timerDevice;
			this.timerAdapter = new TimerListAdapter(context, multiChannelDevice.subDevices.get(0).slots);
			this.timerAdapter.schedule = timerDevice;
			this.timerAdapter.selectedDay = 0;
            timerList.setAdapter(this.timerAdapter);
            timerList.setOnItemClickListener(itemClickListener);
		}
        // dstButton's activated state mirrors device.dst, and DstToggleTask reads it to decide
        // which value to send.
        dstButton.setOnClickListener(new DstClickListener(this));
        dstButton.setActivated(device.dst);
        updateClock();
	}

	/**
	 * Called from the ticker's background thread, so the view work is posted to the UI thread. If
	 * the fragment is detached, getActivity returns null and this throws, which ends ClockTicker's
	 * loop through its catch.
	 */
	void updateClock() {
		getActivity().runOnUiThread(new ClockUpdater(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The interrupt makes the ticker's sleep throw, which stops the clock loop.
		refreshThread.interrupt();
	}

	@Override
	public String getTitle() {
		// context is set in onCreateView, so this needs the view to have been created first.
		return context.getString(R.string.Scheduler);
	}

	@Override
	public int getType() {
		return ItemType.SCHEDULER;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Rebuilds the adapter and rebinds the listeners from the device's current data; it needs
		// contentView from onCreateView.
		initViews(contentView);
		timerAdapter.notifyDataSetChanged();
	}
}
