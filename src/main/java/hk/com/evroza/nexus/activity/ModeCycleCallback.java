/*
 * Applies a confirmed sensitivity change: once the server accepts the reply, device.sensitivity is
 * set to the requested level and the screen is rebound. Any failure leaves both unchanged.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class ModeCycleCallback extends AjaxCallback<JSONObject>
{
	ModeCycleCallback(ModeCycleClickListener owner, int value)
	{
		this.owner = owner;
		// index is the integer level chosen by ModeCycleClickListener, not the hex text that was
		// sent to the server.
		this.index = value;
	}
	
	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		try {
			// A failed request (no reply object) is caught below like any other failure.
			ApiRequests.checkResponse(object);
			this.owner.activity.device.sensitivity = this.index;
			this.owner.activity.bindDevice();
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
	
	final int index;
	final ModeCycleClickListener owner;
}
