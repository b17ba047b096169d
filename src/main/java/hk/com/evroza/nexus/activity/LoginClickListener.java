/*
 * Validates the login form and sends the login request with the push registration id and a server
 * code, handing the reply to LoginCallback. If there is no registration id, the user is warned and
 * the attempt continues with an empty id. The fields are checked email first, then password, and
 * the first empty one stops the attempt with a toast.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.KeyboardUtils;
import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class LoginClickListener
  implements View.OnClickListener
{
  LoginClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  final LoginActivity activity;

  public final void onClick(View paramView)
  {
    // A null id means no token has been stored yet. Setting it to an empty string means the
    // warning appears only on this click, and the request further down still goes out.
    if (this.activity.registrationId == null) {
    	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.context).setTitle(this.activity.getResources().getString(R.string.login_msg_noToken)).setCancelable(false).setNegativeButton(this.activity.getResources().getString(R.string.OK), new NoTokenDialogListener(this));   
      localBuilder.show();   
      this.activity.registrationId = "";
    }
    
	  KeyboardUtils.hideKeyboard(this.activity.context, 
	      this.activity.getCurrentFocus());
	  // getText is null-checked before toString is called; if either field returns null, the click
	  // ends without any message.
	  if ((this.activity.usernameField.getText() == null) || (this.activity.passwordField.getText() == null)) {
		  return;
	  }
	  String userEmail = this.activity.usernameField.getText().toString();
	  String userPassword = this.activity.passwordField.getText().toString();
	  if (userEmail.isEmpty())
	  {
	    Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.login_email_error), Toast.LENGTH_SHORT).show();
	    return;
	  } else if (userPassword.isEmpty())
	  {
	    Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.login_password_error), Toast.LENGTH_SHORT).show();
	    return;
	  }
	  // The server code defaults to A. It becomes J when the china radio button is checked, and
	  // LoginActivity.registerPush is called first in that case.
	  String appServerCode="A";
	  if (((RadioButton)activity.findViewById(R.id.radioButton_china)).isChecked()) {
		  LoginActivity.registerPush(this.activity);
		  appServerCode="J";
	  } 
	  // The progress dialog is attached to the callback, and the request library shows it while
	  // the request runs.
	  AjaxCallback<JSONObject> cb = new LoginCallback(this,userEmail).progress(ProgressDialogs.createProgressDialog(activity.context));
	  ApiRequests.loginUser(this.activity.query, userEmail, userPassword,this.activity.registrationId,appServerCode, cb); 
  }
}
