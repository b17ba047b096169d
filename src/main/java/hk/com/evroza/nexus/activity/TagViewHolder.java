package hk.com.evroza.nexus.activity;

import android.widget.ImageView;

/**
 * Holds header icon views; the fields are assigned after construction.
 */
final class TagViewHolder {
	final TagActivity activity;
	
	ImageView stateIcon;
	ImageView signalIcon;
	ImageView batteryIcon;
	ImageView lockIcon;
	ImageView timerIcon;
	ImageView alertIcon;
	ImageView powerIcon;

	TagViewHolder(TagActivity activity) {
		this.activity = activity;
	}
}
