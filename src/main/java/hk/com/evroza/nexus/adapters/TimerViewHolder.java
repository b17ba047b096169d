/*
 * Holds the views of one timer row, filled once when TimerListAdapter inflates the row and reused
 * when the row is recycled.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one timer row.
 */
final class TimerViewHolder {
	public TextView descriptionView;
	public TextView detailView;
	public ImageView switchButton;
	public TextView timerIdView;
	final TimerListAdapter adapter;

	TimerViewHolder(TimerListAdapter timerListAdapter) {
		adapter = timerListAdapter;
	}
}
