/*
 * Applies one poll of the sensor's readings. From resData.deviceFeverData it reads the F value and
 * four trigger limits into the activity's sensor data, then passes F to setReadings. Any
 * exception, including one from a null reply, is printed and the poll has no other effect.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

class SensorPollingCallback
extends AjaxCallback {

    final SensorPollingRunnable parent;

    SensorPollingCallback(SensorPollingRunnable sensorPollingRunnable) {
        this.parent = sensorPollingRunnable;
    }

    @Override
    public void callback(String string, Object object, AjaxStatus ajaxStatus) {
        JSONObject jsonObject = (JSONObject)object;
        try {
        	ApiRequests.checkResponse(jsonObject);
            JSONObject jsonObject2 = jsonObject.getJSONObject("resData");
            JSONObject sensorData = jsonObject2.getJSONObject("deviceFeverData");
            // F is read first; if a later key is missing, the fields set before it stay
            // overwritten and setReadings is skipped.
            int f = sensorData.getInt("F");
            parent.activity.sensorData.internalTriggerBelow = sensorData.getInt("F_INTERNAL_TRIGGER_BELOW");
            parent.activity.sensorData.internalTriggerAbove = sensorData.getInt("F_INTERNAL_TRIGGER_ABOVE");
            parent.activity.sensorData.externalTriggerBelow = sensorData.getInt("F_EXTERNAL_TRIGGER_BELOW");
            parent.activity.sensorData.externalTriggerAbove = sensorData.getInt("F_EXTERNAL_TRIGGER_ABOVE");
            // The limits are stored before this call, so setReadings runs with the new limits in
            // place.
            SensorTemperatureActivity.setReadings(parent.activity, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
