package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the reply to saving one trigger limit. It runs checkResponse and discards any
 * exception, so a failed save changes nothing on screen and the local limits keep their dragged
 * values.
 */
class SensorTriggerCallback
extends AjaxCallback {

    final SensorTouchListener parent;

    SensorTriggerCallback(SensorTouchListener sensorTouchListener) {
        this.parent = sensorTouchListener;
    }

    @Override
    public void callback(String string, Object object, AjaxStatus ajaxStatus) {
        JSONObject jsonObject = (JSONObject)object;
        try {
        	ApiRequests.checkResponse(jsonObject);
        }
        catch (JSONException jSONException) {
        }
        catch (Exception e) {
        }
    }
}
