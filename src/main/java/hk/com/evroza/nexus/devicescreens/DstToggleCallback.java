/*
 * Handles the reply to a DST change by copying resData.dst into the device and setting the
 * button's activated state to match, so the button shows what the server stored. A missing field
 * or a null reply falls into the catch and leaves both unchanged.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class DstToggleCallback extends AjaxCallback {
    final DstToggleTask toggleTask;

    DstToggleCallback(DstToggleTask task) {
        this.toggleTask = task;
    }

    @Override
    public final void callback(String url, Object response, AjaxStatus status) {
        JSONObject jsonObj = (JSONObject) response;
        super.callback(url, jsonObj, status);
        try {
            this.toggleTask.scheduler.device.dst = jsonObj.getJSONObject("resData").getBoolean("dst");
            this.toggleTask.scheduler.dstButton.setActivated(this.toggleTask.scheduler.device.dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
