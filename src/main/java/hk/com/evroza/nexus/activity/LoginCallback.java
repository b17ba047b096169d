/*
 * Handles the login reply. When it is accepted, it saves the session values to preferences, opens
 * the menu screen and closes the login screen. When it fails, it shows the login-fail toast and
 * the user stays on the form.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback
  extends AjaxCallback<JSONObject>
{
	LoginCallback(LoginClickListener owner, String username)
	{
		this.owner = owner;
		this.username = username;
	}
	
	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		try {
			ApiRequests.checkResponse(object);
			Map<String, Object> params = new HashMap<String, Object>();
			JSONObject resData = object.getJSONObject("resData");
			params.put("USERNAME", this.username);
			params.put("USERID", resData.getString("userId"));
			// This may be an empty string, because LoginClickListener replaces a null registration
			// id with an empty one before sending.
			params.put("TOKEN", this.owner.activity.registrationId);
			// Appending 000 multiplies the number by 1000 as text, so an appinterval of 30 is
			// saved as 30000.
			params.put("APPINTERVAL", resData.getString("appinterval") + "000");
			params.put("FIRSTOPEN", Boolean.valueOf(false));
			params.put("RememberMe", Boolean.valueOf(this.owner.activity.rememberMe.isChecked()));
			
			PrefsUtil.saveAll(this.owner.activity.context, params);
			
			Intent intent1 = new Intent(this.owner.activity.context, MenuActivity.class);
			// With SINGLE_TOP, a menu activity already on top of the stack is reused instead of a
			// second one being stacked on it.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.owner.activity.startActivity(intent1);
			// Finishing removes the login screen, so pressing back from the menu does not return
			// to it.
			this.owner.activity.finish();        
		} catch (JSONException | NullPointerException e) {
			// A rejected login, or a failed request (no reply object), stays on the form.
			Toast.makeText(this.owner.activity.context, this.owner.activity.getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
		}
	}
	
	final LoginClickListener owner;
	final String username;
}
