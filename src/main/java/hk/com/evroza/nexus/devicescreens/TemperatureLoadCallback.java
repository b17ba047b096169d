/*
 * Copies the saved trigger bounds from resData into the device and redraws. Which pairs are read
 * depends on the model: "18" reads both, "08" only the internal pair and "14" only the external
 * pair, matching the frames TemperatureFragment leaves visible. Any other model reads neither pair
 * and only redraws. A failed check or a missing key skips the redraw, though a pair read before
 * the failure stays set.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class TemperatureLoadCallback extends AjaxCallback {
    final TemperatureFragment temperature;

    TemperatureLoadCallback(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void callback(String url, Object response, AjaxStatus status) {
        JSONObject json = (JSONObject) response;
        try {
            ApiRequests.checkResponse(json);
            json = json.getJSONObject("resData");
            if (this.temperature.device.model.equals("18")
                    || this.temperature.device.model.equals("08")) {
                this.temperature.device.internalTriggerBelow = json.getInt("F_INTERNAL_TRIGGER_BELOW");
                this.temperature.device.internalTriggerAbove = json.getInt("F_INTERNAL_TRIGGER_ABOVE");
            }
            if (this.temperature.device.model.equals("18")
                    || this.temperature.device.model.equals("14")) {
                this.temperature.device.externalTriggerBelow = json.getInt("F_EXTERNAL_TRIGGER_BELOW");
                this.temperature.device.externalTriggerAbove = json.getInt("F_EXTERNAL_TRIGGER_ABOVE");
            }
            this.temperature.updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
