/*
 * Asks the server to set the device's local alarm to the opposite of its current value and shows a
 * progress dialog while the request runs; DeviceToggleCallback then updates the local state.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

final class DeviceToggleClickListener implements View.OnClickListener
{
	DeviceToggleClickListener(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	final IntroActivity activity;

	public final void onClick(View paramView)
	{
		boolean bool = activity.device.localAlarm;
		ApiRequests.setLocalAlarm(this.activity.query, this.activity.userId, this.activity.device.id, !bool, 
				new DeviceToggleCallback(this)
				.progress(ProgressDialogs.createProgressDialog(this.activity.context)));
	}
}
