/*
 * Checks the typed email. If it passes, it asks the server to reset that account's password, and
 * ResetPasswordCallback handles the reply. Otherwise it shows the email error toast.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.common.StringUtils;

import java.util.regex.Pattern;

final class ResetPasswordSubmitListener implements View.OnClickListener
{

	final ResetPasswordActivity activity;

	ResetPasswordSubmitListener(ResetPasswordActivity resetpasswordactivity)
	{
		activity = resetpasswordactivity;
	}

	@Override
	public final void onClick(View view)
	{
		((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.emailEdit.getWindowToken(), 0);
		String s = activity.emailEdit.getText().toString();
		boolean flag;
		if(StringUtils.isEmpty(s))
			flag = false;
		else
			flag = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", 2).matcher(s).matches();
		if(flag)
			ApiRequests.resetPassword(new AQuery(activity.getApplicationContext()), s, new ResetPasswordCallback(this));
		else
			Toast.makeText(activity.getApplicationContext(), R.string.login_email_error, Toast.LENGTH_SHORT).show();
	}
}
