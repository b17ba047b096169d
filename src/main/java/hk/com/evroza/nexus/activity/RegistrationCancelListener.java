/*
 * Finishes the registration screen when the success dialog is cancelled, whether by its button or
 * by the back key.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class RegistrationCancelListener implements DialogInterface.OnCancelListener
{

	final RegistrationActivity activity;

	RegistrationCancelListener(RegistrationActivity registrationactivitysignupactivity)
	{
		activity = registrationactivitysignupactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		activity.finish();
	}
}
