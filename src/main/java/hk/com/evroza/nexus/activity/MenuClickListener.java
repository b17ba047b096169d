/*
 * Routes a menu click by comparing the clicked view with the activity's button fields: the sensor,
 * socket and profile buttons open their screens. The camera button starts the external app named
 * by Cam_app_id if it can be launched, and otherwise opens that app's store page.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class MenuClickListener implements View.OnClickListener
{
	MenuClickListener(MenuActivity a)
	{
		this.activity = a;
	}
	
	final MenuActivity activity;
	
	public void onClick(View v) {
		Intent intent = null;
	    // View.equals compares identity here, so the fields must hold the very objects that were
	    // clicked; a view that matches none leaves intent null, and nothing starts.
	    if (v.equals(activity.sensorButton)) {
	      intent = new Intent(activity.getApplicationContext(), TagActivity.class);
	      // SINGLE_TOP reuses the sensor or socket screen when it is already on top of the stack;
	      // the profile screen is started without flags.
	      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    } else if (v.equals(activity.socketButton)) {
	      intent = new Intent(activity.getApplicationContext(), SocketListActivity.class);
	      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    } else if (v.equals(activity.profileButton)) {
	      intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
	    } else if (v.equals(activity.cameraButton)) {
	      PackageManager manager = activity.getPackageManager();
	      // getLaunchIntentForPackage returns null when the package is not installed or has no
	      // launcher activity.
	      Intent i = manager.getLaunchIntentForPackage(activity.getResources().getString(R.string.Cam_app_id));
	      if (i != null) {
	        activity.startActivity(i);
	      } else {
	        final String appName = activity.getResources().getString(R.string.Cam_app_id);
	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
	      }
	    }
	    if (intent != null) activity.startActivity(intent);
	}
}
