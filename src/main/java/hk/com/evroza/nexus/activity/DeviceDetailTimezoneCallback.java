/*
 * Takes the reply to a device detail request and copies the timezone it reports into the activity
 * and into the activity's device record. The value is read from resData.deviceFeverData.timezone,
 * but only after the reply passes checkResponse. A JSONException is printed and nothing else
 * happens.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceDetailTimezoneCallback extends AjaxCallback
{

	final DeviceDetailActivity activity;

	DeviceDetailTimezoneCallback(DeviceDetailActivity devicedetailactivity)
	{
		activity = devicedetailactivity;
	}

	@Override
	public final void callback(String s, Object obj, AjaxStatus ajaxstatus)
	{
		JSONObject jsonobject;
		JSONObject jsonobject1;
		jsonobject = (JSONObject)obj;
		// The superclass callback runs before the reply is checked or read.
		super.callback(s, jsonobject, ajaxstatus);
		try
		{
			ApiRequests.checkResponse(jsonobject);
			jsonobject1 = jsonobject.getJSONObject("resData").getJSONObject("deviceFeverData");
			// The timezone is stored on the activity and as the device timezone; a missing key throws
			// and leaves both unchanged.
			activity.deviceTimezone = jsonobject1.getString("timezone");
			activity.device.timezone = activity.deviceTimezone;
		}
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
	}
}
