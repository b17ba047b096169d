/*
 * A base AQuery callback that can show a spinner dialog and sets a timeout of 3000 in its
 * constructor. It passes each reply to ApiRequests.checkResponse and then to onSuccess, turns any
 * error into a short toast, and calls onFinished on either path. Subclasses override onSuccess and
 * onFinished.
 */
package hk.com.evroza.nexus.Untils;

import android.content.Context;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressAjaxCallback extends AjaxCallback {

	Context context;
	int timeout = 3000;

	public ProgressAjaxCallback(Context context, boolean progress) {
		super();
		this.context = context;
		// Only when progress is true does AQuery get a dialog to show during the request.
		if (progress)
			progress(ProgressDialogs.createProgressDialog(this.context));
		setTimeout(timeout);
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResponse(url, (JSONObject) json, status);
	}

	public void onSuccess(String url, JSONObject json, AjaxStatus status) {

	}

	public void onFinished() {

	}

	/**
	 * onSuccess runs inside the try, so an exception it throws is also caught and shown as a
	 * toast.
	 */
	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		try {
			ApiRequests.checkResponse(json);
			onSuccess(url, json, status);
		} catch (JSONException ex) {
			Toast.makeText(context, ex.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			// A failed request (no reply object) shows the request's status, any other error its
			// message.
			Toast.makeText(context, json == null ? status.getMessage() : ex.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Runs after success and after every caught failure.
		onFinished();
	}

}
