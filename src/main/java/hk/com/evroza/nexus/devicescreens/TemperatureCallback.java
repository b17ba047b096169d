/*
 * Parses the polled fever details and passes the packed "F" value to setTemperature, which splits
 * it and redraws on the UI thread. On any failure, such as a rejected response or a missing field,
 * the fixed fallback value is used instead, so the display still refreshes.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

 final class TemperatureCallback extends AjaxCallback{
    final TemperatureFragment temperature;

    TemperatureCallback(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void callback(String url, Object response, AjaxStatus status) {
        JSONObject obj = (JSONObject) response;
        try {
            ApiRequests.checkResponse(obj);
            JSONObject deviceDetail = obj.getJSONObject("resData").getJSONObject("deviceFeverData");
            int value = deviceDetail.getInt("F");
            this.temperature.setTemperature(value);
        }catch (Exception e){
            // 255 for both readings, which is shown as N/A
            this.temperature.setTemperature(2550255);
            e.printStackTrace();
        }
    }
}
