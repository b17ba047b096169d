/*
 * Submits the sign-up form. With a network, it hides the keyboard and reads the account, password
 * and confirmation fields. If EmailValidator accepts all three, it sends a registration request.
 * The request's callback shows a progress dialog and keeps the account name for use after the
 * request succeeds.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.Untils.EmailValidator;
import hk.com.evroza.nexus.Untils.KeyboardUtils;
import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

final class RegistrationSubmitListener implements View.OnClickListener
{

	final RegistrationActivity activity;

	RegistrationSubmitListener(RegistrationActivity registrationactivitysignupactivity)
	{
		activity = registrationactivitysignupactivity;
	}

	@Override
	public final void onClick(View view)
	{
		if(!ApiRequests.isNetworkAvailable(activity.context))
			return;
		KeyboardUtils.hideKeyboard(activity.context, activity.getCurrentFocus());
		String s = activity.accountEdit.getText().toString();
		String s1 = activity.pwdEdit.getText().toString();
		String s2 = activity.confirmPwdEdit.getText().toString();
		// The confirmation goes only to the validator; the server receives just the account and
		// the password.
		if(EmailValidator.validate(activity.context, s, s1, s2))
			ApiRequests.registerUser(activity.aq, s, s1, (AjaxCallback) (new RegistrationSuccessCallback(this, s)).progress(ProgressDialogs.createProgressDialog(activity.context)));
	}
}
