/*
 * Waits for the start-screen animation to end and then opens the login through
 * StartActivity.openLogin; repeat and start events are ignored.
 */
package hk.com.evroza.nexus.activity;

import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {

	final StartActivity activity;
	
	StartAnimationListener(StartActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		StartActivity.openLogin(activity, activity);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		// empty
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// empty
	}

}
