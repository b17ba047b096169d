package hk.com.evroza.nexus.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one device row, so findViewById runs only when a row is inflated.
 */
final class DeviceViewHolder {
	public ImageView alarmIcon;

	public CheckBox checkBox;
	public ImageView dragHandle;
	public ImageView logo;
	public ImageView lostTagIcon;
	public ImageView powerButton;
	public TextView titleView;
	public ImageView timerIcon;
	final SocketListAdapter adapter;

	DeviceViewHolder(SocketListAdapter socketListAdapter) {
		adapter = socketListAdapter;
	}

}
