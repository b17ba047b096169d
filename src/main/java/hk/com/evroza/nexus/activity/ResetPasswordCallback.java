/*
 * Reports the outcome of a password reset request. Any non-null reply counts as success, since it
 * is not passed through checkResponse. The user sees the reset message, and then the back button
 * is clicked in code to leave the screen.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONObject;

final class ResetPasswordCallback extends AjaxCallback
{

	final ResetPasswordSubmitListener parent;

	ResetPasswordCallback(ResetPasswordSubmitListener resetpasswordsubmitlistener)
	{
		parent = resetpasswordsubmitlistener;
	}

	@Override
    public final void callback(String s, Object obj, AjaxStatus ajaxstatus)
	{
		JSONObject jsonobject = (JSONObject)obj;
		super.callback(s, jsonobject, ajaxstatus);
		// A failed request (no reply object) shows the request's status and keeps the screen open.
		if (jsonobject == null) {
			Toast.makeText(this.parent.activity.getApplicationContext(), ajaxstatus.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(this.parent.activity.getApplicationContext(), R.string.resetPassword_body, Toast.LENGTH_LONG).show();
		// performClick runs the back button's own listener, so leaving goes the same way as a tap.
		this.parent.activity.backButton.performClick();
	}
}
