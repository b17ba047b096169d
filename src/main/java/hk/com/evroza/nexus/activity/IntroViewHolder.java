/*
 * Groups references to the device detail screen's views; the constructor stores only the owning
 * activity, so every view field is filled in from outside.
 */
package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class IntroViewHolder
{
	IntroViewHolder(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	ListView listView;
	
	ImageView badgeView;
	
	ImageView iconView;
	
	public TextView titleView;
	
	ImageView statusView;
	
	public TextView subtitleView;
	
	public TextView detailView;
	
	ImageView actionView;
	
	public ProgressBar progressBar;
	
	final IntroActivity activity;
}
