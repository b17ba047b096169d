/*
 * Holds the socket detail screen's views, which the activity and its callbacks and runnables read
 * and update, so the fields must be filled before any of them run.
 */
package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

final class SocketDetailViewHolder {
	public TextView nameText;
	public TextView timeText;
	public TextView headerTitle;
	public TextView timeZoneText;
	ImageView deviceImage;
	ImageView backButton;
	ImageView alarmButton;
	ImageView powerButton;
	ListView listView;
	ImageView dstButton;
	final SocketDetailViewActivity activity;

	SocketDetailViewHolder(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}
}
