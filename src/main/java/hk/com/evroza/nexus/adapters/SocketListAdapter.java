/*
 * Shows one row per MultiChannelDevice, drawing its picture, title, alarm and lost flags, and the
 * power and timer state of its first sub-device. Two listeners are shared by every row:
 * ToggleClickListener turns the socket on or off, and CheckChangeListener records selections and
 * keeps selectedCount. Each row's power button and checkbox carry the row position as their tag,
 * which is how those listeners find the device. setSelectionMode swaps the power button for a
 * checkbox and drag handle, then redraws the list.
 */
package hk.com.evroza.nexus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import java.util.Iterator;
import java.util.List;

import hk.com.evroza.nexus.device.DeviceStatus;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.SubDevice;

public final class SocketListAdapter extends ArrayAdapter{
	private Context context;
	AQuery query;
	/**
	 * Both listeners read this list directly, and every element is cast to MultiChannelDevice.
	 */
	public List devices;

	public boolean selectionMode;
	/**
	 * CheckChangeListener raises and lowers this, and it is reset to zero only when selection mode
	 * is entered.
	 */
	public int selectedCount;

	private View.OnClickListener buttonClickListener = new ToggleClickListener(this);

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckChangeListener(this);

	public SocketListAdapter(Context context, List devices) {
		super(context, R.layout.wp_device_list_cell, devices);
		this.devices = devices;
		this.context = context;

		// ToggleClickListener uses this to send the on/off request.
		this.query = new AQuery(context);
	}

	public final void setSelectionMode(boolean mode) {
		selectionMode = mode;
		// Leaving selection mode clears every device's selected flag, while entering it starts the
		// count at zero without touching the flags.
		if (!selectionMode) {
			Iterator iterator = devices.iterator();
			while (iterator.hasNext())
				((MultiChannelDevice) iterator.next()).selected = false;

		} else {
			selectedCount = 0;
		}
		notifyDataSetInvalidated();
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		DeviceViewHolder holder;
		// view is null only when no recycled row is available, so the views are looked up once and
		// kept in the holder.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.wp_device_list_cell, parent, false);
			holder = new DeviceViewHolder(this);

			holder.logo = (ImageView) view.findViewById(R.id.socket_list_logo);
			holder.powerButton = (ImageView) view.findViewById(R.id.socket_list_button);
			holder.dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
			holder.alarmIcon = (ImageView) view.findViewById(R.id.socket_list_localAlarm);
			holder.timerIcon = (ImageView) view.findViewById(R.id.socket_list_timer);
			holder.lostTagIcon = (ImageView) view.findViewById(R.id.socket_list_lostTag);
			holder.titleView = (TextView) view.findViewById(R.id.socket_list_title);
			holder.checkBox = (CheckBox) view.findViewById(R.id.socket_list_checkbox);

			holder.powerButton.setOnClickListener(buttonClickListener);

			view.setTag(holder);
			// Checkbox and handle start hidden until the mode is applied below.
			holder.checkBox.setVisibility(View.GONE);
			holder.dragHandle.setVisibility(View.GONE);
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}

		// recycled rows must point at the current position
		holder.powerButton.setTag(position);

		MultiChannelDevice device = (MultiChannelDevice) devices.get(position);
		// Each device needs at least one sub-device, and only the first decides the timer icon and
		// power state.
		SubDevice subDevice = device.subDevices.get(0);

		holder.logo.setImageBitmap(device.picture);
		holder.titleView.setText(device.title);

		if (device.localAlarm) {
			holder.alarmIcon.setImageResource(R.drawable.alarm_orange);
		} else {
			holder.alarmIcon.setImageResource(R.drawable.alarm_off);
		}

		holder.lostTagIcon.setVisibility(device.lost ? View.VISIBLE : View.GONE);

		// detach the listener so restoring the state does not count as a user selection
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(device.selected);
		holder.checkBox.setTag(position);
		holder.checkBox.setOnCheckedChangeListener(checkChangeListener);

		if (subDevice.anyActive) {
			holder.timerIcon.setImageResource(R.drawable.timer_orange);
		} else {
			holder.timerIcon.setImageResource(R.drawable.timer_off);
		}

		if (subDevice.status == DeviceStatus.DEVICE_STATUS_ON) {
			holder.powerButton.setImageResource(R.drawable.button_power_orange);
		} else {
			holder.powerButton.setImageResource(R.drawable.button_power_off);
		}

		// Selection mode shows the checkbox and drag handle and hides the power button, so a tap
		// cannot switch a socket; outside it the handle stays INVISIBLE and keeps its width.
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.dragHandle.setVisibility(View.VISIBLE);
			// INVISIBLE, so the power button keeps its space in the row while hidden.
			holder.powerButton.setVisibility(View.INVISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.dragHandle.setVisibility(View.INVISIBLE);
			holder.powerButton.setVisibility(View.VISIBLE);
		}
		return view;

	}
}
