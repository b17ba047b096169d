/*
 * Skip handler for the help screens: it stores FIRSTOPEN as false, opens LoginActivity, then
 * finishes HelpActivity.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.util.PrefsUtil;

final class HelpSkipListener implements View.OnClickListener {
	final HelpActivity helpActivity;
	
	HelpSkipListener(HelpActivity paramHelpActivity)
	{
	  this.helpActivity = paramHelpActivity;
	}
	
	@Override
	public final void onClick(View paramView)
	{
	  PrefsUtil.putBoolean(helpActivity.getApplication(), "FIRSTOPEN", false);
	  helpActivity.startActivity(new Intent(helpActivity, LoginActivity.class));
	  System.gc();
	  // Finishing after startActivity keeps the help screen off the back stack, so Back from login
	  // does not return here.
	  helpActivity.finish();
	}
}
