/*
 * Closes the pairing screen on click by finishing the activity, without setting a result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class PairCloseListener implements View.OnClickListener
{
	PairCloseListener(PairActivity activity)
	{
		this.activity = activity;
	}
	
	final PairActivity activity;
	
	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
	
}
