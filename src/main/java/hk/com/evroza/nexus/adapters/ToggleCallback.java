package hk.com.evroza.nexus.adapters;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.Untils.ProgressAjaxCallback;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceStatus;
import hk.com.evroza.nexus.device.SubDevice;

/**
 * Handles the reply to a power toggle.
 */
final class ToggleCallback extends ProgressAjaxCallback {

	final ToggleClickListener parent;
	final SubDevice subDevice;
	final DeviceStatus status;

	/** The channel and the status it had before the tap, put back when the request fails. */
	ToggleCallback(ToggleClickListener listener, Context context, SubDevice subDevice, DeviceStatus status) {
		super(context, false);
		this.parent = listener;
		this.subDevice = subDevice;
		this.status = status;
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
		} catch (JSONException | NullPointerException jsonexception) {
			jsonexception.printStackTrace();
			// The switch did not happen: the row shows the socket's state again.
			subDevice.status = status;
			parent.adapter.notifyDataSetChanged();
		}
	}
}
