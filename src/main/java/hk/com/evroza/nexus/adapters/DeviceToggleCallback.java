/*
 * Handles the reply to a device status change. When ApiRequests.checkResponse accepts the JSON,
 * the device list is requested again through the shared DeviceManager instance. Any exception is
 * caught and dropped, so a failed toggle leaves the list as it was and shows no message.
 */
package hk.com.evroza.nexus.adapters;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceManager;

final class DeviceToggleCallback extends AjaxCallback<JSONObject> {
	final DeviceToggleClickListener listener;
	
	DeviceToggleCallback(DeviceToggleClickListener listener) {
		this.listener=listener;
	}
	
    @Override
    public final void callback(String url, JSONObject json, AjaxStatus status) {
        try {
            ApiRequests.checkResponse(json);
            DeviceManager.instance.fetchDeviceList();
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }
}
