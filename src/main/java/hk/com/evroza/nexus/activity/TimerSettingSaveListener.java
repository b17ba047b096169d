/*
 * Saves the timer on click by passing the activity to TimerSettingActivity.saveTimer; which view
 * was clicked is not checked.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class TimerSettingSaveListener implements View.OnClickListener {

	final TimerSettingActivity activity;
	
	TimerSettingSaveListener(TimerSettingActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		TimerSettingActivity.saveTimer(activity);
	}
	
}
