package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a toggle only after checkResponse accepts the reply. On any exception, device.sensitivity
 * keeps its old value and the views are not refreshed.
 */
final class DeviceDetailSensitivityCallback extends AjaxCallback<JSONObject> {
    final DeviceDetailActivity deviceDetail;
    final int state;

    DeviceDetailSensitivityCallback(DeviceDetailActivity deviceDetail, int state) {
        this.deviceDetail = deviceDetail;
        this.state = state;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        try {
            // A failed request (no reply object) is caught below like any other failure.
            ApiRequests.checkResponse(object);
            deviceDetail.device.sensitivity = state;
            deviceDetail.refreshViews();
        } catch (JSONException e) {
        } catch (Exception e2) {
        }
    }
}
