/*
 * Leaves the activity with result code 100 and an empty intent; the result is set first, so it is
 * already in place when AppContext.finishActivity closes the activity.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.common.AppContext;

final class ExitClickListener implements View.OnClickListener
{
	final IntroActivity activity;

	ExitClickListener(IntroActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent();
		activity.setResult(100, localIntent);
		AppContext.finishActivity(this.activity);
	}
}
