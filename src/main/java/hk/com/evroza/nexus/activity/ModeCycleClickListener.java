/*
 * Advances the device sensitivity by one step, wrapping to 0, and sends the new level as command
 * S; ModeCycleCallback records it once the server accepts.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class ModeCycleClickListener implements View.OnClickListener
{
	ModeCycleClickListener(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	final IntroActivity activity;
	
	public final void onClick(View paramView)
	{
		int current = activity.device.sensitivity;
		// With 3 levels the cycle runs 0, 1, 2, 0: from 2, the sum 3 is at least 3, so next
		// becomes 0. Any current value at or above the last level also wraps to 0.
		int next = (current + 1 >= activity.device.sensitivityLevels) ? 0 : current + 1;
		// The level is sent as two upper-case hex digits, so 10 becomes 0A.
		String value = String.format("%02X", new Object[] {
				Integer.valueOf(next) });
		
		AjaxCallback<JSONObject> cb = new ModeCycleCallback(this,next)
		.progress(ProgressDialogs.createProgressDialog(activity.context));
		ApiRequests.updateCommandValue(activity.query, activity.userId, activity.device.id, "S", value, cb);
	}
}
