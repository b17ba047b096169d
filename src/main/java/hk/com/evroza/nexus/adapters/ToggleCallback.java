package hk.com.evroza.nexus.adapters;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.Untils.ProgressAjaxCallback;
import hk.com.evroza.nexus.common.ApiRequests;

/**
 * Handles the reply to a power toggle.
 */
final class ToggleCallback extends ProgressAjaxCallback {

	final ToggleClickListener parent;

	ToggleCallback(ToggleClickListener listener, Context context) {
		super(context, false);
		this.parent = listener;
	}

	@Override
	public final void callback(String url, Object jobject, AjaxStatus status) {
		handleResponse(url, (JSONObject)jobject, status);
		
	}
	
	@Override
	public final void handleResponse(String url, JSONObject jobject, AjaxStatus ajaxstatus) {
		// Runs the base handling first, before the response is checked.
		super.handleResponse(url, jobject, ajaxstatus);
		try {
			ApiRequests.checkResponse(jobject);
			jobject.toString();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
