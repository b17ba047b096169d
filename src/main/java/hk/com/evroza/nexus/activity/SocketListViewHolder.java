package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds references to the detail screen's views so they are looked up once.
 */
final class SocketListViewHolder {
	public TextView nameText;
	public TextView timeText;
	public TextView valueText;
	public TextView timeZoneText;
	ImageView deviceImage;
	ImageView deleteIcon;
	ImageView shareIcon;
	ImageView lockIcon;
	ListView listView;
	ImageView dstButton;
	final SocketDetailViewActivity activity;

	private SocketListViewHolder(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	/* synthetic */ SocketListViewHolder(final SocketDetailViewActivity activity, final byte marker) {
		this(activity);
	}
}
