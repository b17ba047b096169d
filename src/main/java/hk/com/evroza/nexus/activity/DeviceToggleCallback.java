/*
 * Handles the server reply to a local-alarm change. When the reply is accepted, it flips
 * device.localAlarm and rebinds the screen.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceToggleCallback extends AjaxCallback<JSONObject>
{
	DeviceToggleCallback(DeviceToggleClickListener owner)
	{
		this.owner = owner;
	}

	public final void callback(String paramString, JSONObject paramJSONObject, AjaxStatus paramAjaxStatus)
	{
	    try
	    {
	    	// A failed request (no reply object) is caught below like any other failure.
	    	ApiRequests.checkResponse(paramJSONObject);
	    	// The flag is inverted rather than read from the reply. That matches
	    	// DeviceToggleClickListener, which requested the opposite of the current value, so
	    	// this must run once per request.
	    	this.owner.activity.device.localAlarm = (!this.owner.activity.device.localAlarm);
	    	this.owner.activity.bindDevice();
	    	return;
	    }
	    catch (JSONException localJSONException)
	    {
	    	// Any failure leaves both the flag and the screen unchanged.
	    	return;
	    }
	    catch (Exception localException)
	    {
	    }
	}
	
	final DeviceToggleClickListener owner;
}
