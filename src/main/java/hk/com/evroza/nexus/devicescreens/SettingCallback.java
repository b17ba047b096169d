/*
 * Handles the replies to trigger-bound saves and chains the second save after the first. The reply
 * to the upper-bound request sends the lower bound with this same callback. The reply to that
 * second request shows the saved toast. Any exception, including one thrown by checkResponse, ends
 * the chain without a message.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class SettingCallback extends AjaxCallback {
    final SeekBarTouchListener touchListener;

    SettingCallback(SeekBarTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void callback(String url, Object response, AjaxStatus status) {
        JSONObject json = (JSONObject) response;
        try {
            ApiRequests.checkResponse(json);
            // A set touchedView means this reply is to the upper-bound save. If the first reply
            // fails, touchedView stays set until the next release replaces it.
            if (this.touchListener.temperature.touchedView != null) {
                if (this.touchListener.temperature.touchedView.equals(this.touchListener.temperature.views.seekBarInternal)) {
                    ApiRequests.setUserDependentData(this.touchListener.temperature.aQuery, this.touchListener.temperature.device.id, "F_INTERNAL_TRIGGER_BELOW", Integer.toString(this.touchListener.temperature.device.internalTriggerBelow), this.touchListener.settingCallback);
                } else if (this.touchListener.temperature.touchedView.equals(this.touchListener.temperature.views.seekBarExternal)) {
                    ApiRequests.setUserDependentData(this.touchListener.temperature.aQuery, this.touchListener.temperature.device.id, "F_EXTERNAL_TRIGGER_BELOW", Integer.toString(this.touchListener.temperature.device.externalTriggerBelow), this.touchListener.settingCallback);
                }
                // Cleared so the reply to the lower-bound request takes the toast branch.
                this.touchListener.temperature.touchedView = null;
            } else {
                Toast.makeText(this.touchListener.temperature.context, R.string.SettingSaved, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        }

}
