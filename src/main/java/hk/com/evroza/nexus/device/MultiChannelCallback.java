/*
 * Handles the server reply to a channel timer upload from MultiChannelDevice.sendChannelTimers:
 * base AjaxCallback handling runs first, then the reply object goes to ApiRequests.checkResponse.
 */
package hk.com.evroza.nexus.device;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class MultiChannelCallback extends AjaxCallback {
    final MultiChannelDevice device;

    MultiChannelCallback(MultiChannelDevice aDevice) {
        super();
        device = aDevice;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        super.callback(url, json, status);

        try {
            // A JSONException from the check is only printed, so the caller never sees it.
            ApiRequests.checkResponse((JSONObject)json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
