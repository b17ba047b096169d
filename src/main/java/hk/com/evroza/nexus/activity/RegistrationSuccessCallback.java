/*
 * Completes a registration request. On a passing reply it sets RESULT_OK with the account name as
 * a USERNAME extra and saves that name in preferences under USERNAME. It then shows a success
 * dialog, and either the dialog's button or a cancel closes the screen. On a JSONException or a
 * NullPointerException it shows a toast instead and keeps the screen open.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationSuccessCallback extends AjaxCallback {

    final RegistrationSubmitListener parent;
    /**
     * The account name as typed when the form was submitted; the reply is not read for it.
     */
    final String username;

    RegistrationSuccessCallback(RegistrationSubmitListener registrationsubmitlistener,
            String s) {
        parent = registrationsubmitlistener;
        username = s;
    }

    @Override
    public final void callback(String s, Object obj, AjaxStatus ajaxstatus) {
        JSONObject jsonobject;
        jsonobject = (JSONObject) obj;
        try {
            ApiRequests.checkResponse(jsonobject);
        
            RegistrationActivity registrationActivity = parent.activity;
            Intent intent = new Intent();
            intent.putExtra("USERNAME", username);
            // -1 is Activity.RESULT_OK. The result reaches the caller only when the screen
            // finishes, which the dialog's listeners do.
            registrationActivity.setResult(-1, intent);
            PrefsUtil.putString(registrationActivity.context, "USERNAME", username);
            AlertDialog.Builder builder = new AlertDialog.Builder(registrationActivity.context);
            builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("Success")
                    .setMessage("Account : " + username + "\nPlease check your email to complete the registration processs")
                    .setPositiveButton(R.string.sure, new RegistrationOkListener(registrationActivity))
                    .setOnCancelListener(new RegistrationCancelListener(registrationActivity));
            // The screen stays open behind the dialog until the dialog is cancelled, either
            // through its button or by the user.
            builder.create().show();
            
        } catch (JSONException | NullPointerException e) {
            // A rejection, or a failed request (no reply object, told by the request's status),
            // leaves the result unset and the screen open.
            Toast.makeText(parent.activity.context, jsonobject == null ? ajaxstatus.getMessage() : e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
