/*
 * Refreshes the TagActivity page chosen by refreshCount: every fragment is first marked inactive,
 * then page 0 reloads its mode, and page 1 fetches the device list, is marked active and schedules
 * refreshTask again after the activity's interval. Any exception is printed and swallowed, so the
 * posted task does not crash the UI thread.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.devicescreens.BaseFragment;
import hk.com.evroza.nexus.devicescreens.HomeFragment;

final class TagActivityUpdater implements Runnable {

	final TagActivity activity;
	
	TagActivityUpdater(TagActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// A null fragment at the current page skips the whole refresh, deactivation included.
			if (activity.fragments[activity.refreshCount] != null) {
				for(int i=0; i<activity.fragments.length; i++) {
					((BaseFragment)activity.fragments[i]).setActive(false);
				}
				
				switch (activity.refreshCount) {
				case 0:
					((HomeFragment)activity.fragments[activity.refreshCount]).loadMode();
					break;
				case 1:
					activity.deviceManager.fetchDeviceList();
					((BaseFragment)activity.fragments[1]).setActive(true);
					// Removing before posting keeps a single pending refreshTask, so repeated runs
					// do not stack timers.
					AQUtility.removePost(activity.refreshTask);
					AQUtility.postDelayed(activity.refreshTask, activity.interval);
					break;
				default:
					break;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
