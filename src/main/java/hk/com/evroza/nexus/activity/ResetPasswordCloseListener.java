/*
 * Leaves the password reset screen when the attached view is clicked, finishing the activity
 * without a result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class ResetPasswordCloseListener implements View.OnClickListener
{

	final ResetPasswordActivity activity;

	ResetPasswordCloseListener(ResetPasswordActivity resetpasswordactivity)
	{
		activity = resetpasswordactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
