package hk.com.evroza.nexus.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one row of DeviceListAdapter, so findViewById runs only when a row is
 * inflated.
 */
final class DeviceListViewHolder {
	ImageView alarmBackground;
	CheckBox checkbox;
	ImageView dragHandle;
	RelativeLayout layout;
	ImageView localAlarm;
	ImageView logo;
	ImageView lowBattery;
	TextView time;
	TextView title;
	ImageView toggle;
	final DeviceListAdapter adapter;

	DeviceListViewHolder(DeviceListAdapter deviceListAdapter) {
		adapter = deviceListAdapter;
	}
}
