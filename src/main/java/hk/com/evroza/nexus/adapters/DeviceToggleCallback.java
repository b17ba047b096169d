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
    public final void callback(String paramString, JSONObject paramJSONObject,
                         AjaxStatus paramAjaxStatus) {
        JSONObject localJSONObject = paramJSONObject;
        try {
            ApiRequests.checkResponse(localJSONObject);
            DeviceManager.instance.fetchDeviceList();
            return;
        } catch (JSONException localJSONException) {
            new StringBuilder("device toogle failed. msg : "
            		                  ).append(localJSONException.getLocalizedMessage());
            return;
        } catch (Exception localException) {
        	new StringBuilder("device toogle failed. msg : "
                    ).append(localException.getMessage());
        }
    }
}
