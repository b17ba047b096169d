/*
 * Handles the server reply to the not-in-alert schedule upload from Device.sendAlertList: base
 * AjaxCallback handling runs first, then the reply goes to ApiRequests.checkResponse.
 */
package hk.com.evroza.nexus.device;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceCallback extends AjaxCallback {
    final Device device;

    DeviceCallback(Device aDevice) {
        super();
        device = aDevice;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        super.callback(url, json, status);

        try {
            // A JSONException from the check is printed and not rethrown.
            ApiRequests.checkResponse((JSONObject)json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
