package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one timer row. The byte argument is ignored.
 */
final class TimerViewHolder {
	public TextView descriptionView;
	public TextView detailView;
	public ImageView switchButton;
	public TextView timerIdView;
	final TimerListAdapter adapter;

	private TimerViewHolder(TimerListAdapter timerListAdapter) {
		adapter = timerListAdapter;
	}

	TimerViewHolder(TimerListAdapter timerListAdapter, byte byte0) {
		this(timerListAdapter);
	}
}
