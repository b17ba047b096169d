package hk.com.evroza.nexus.activity;

import android.view.View;

final class HelpNextListener implements View.OnClickListener {
	final HelpActivity helpActivity;
	
	HelpNextListener(HelpActivity paramHelpActivity)
	{
	  this.helpActivity = paramHelpActivity;
	}
	
	@Override
	public final void onClick(View paramView)
	{
	  // Each tap advances one page. With three images, taps show indexes 1 and 2, and the next tap
	  // reaches 3 and reveals helpButton.
	  this.helpActivity.pageIndex = (1 + this.helpActivity.pageIndex);
	  if (this.helpActivity.pageIndex <= -1 + HelpActivity.welcomeImages.length)
	  {
	    this.helpActivity.helpImage.setBackgroundResource(HelpActivity.welcomeImages[this.helpActivity.pageIndex]);
	    return;
	  }
	  this.helpActivity.helpButton.setVisibility(View.VISIBLE);
	}
}
