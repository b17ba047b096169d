/*
 * Leaves the registration screen when the attached view is clicked, calling finish without setting
 * a result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class RegistrationCloseListener implements View.OnClickListener
{

	final RegistrationActivity activity;

	RegistrationCloseListener(RegistrationActivity registrationactivitysignupactivity)
	{
		activity = registrationactivitysignupactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
