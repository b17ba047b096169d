/*
 * Handles the success dialog's button by cancelling the dialog, which fires
 * RegistrationCancelListener, and that listener finishes the registration screen.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class RegistrationOkListener implements DialogInterface.OnClickListener
{

	final RegistrationActivity activity;

	RegistrationOkListener(RegistrationActivity registrationactivitysignupactivity)
	{
		activity = registrationactivitysignupactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
