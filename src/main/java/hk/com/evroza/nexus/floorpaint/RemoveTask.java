/*
 * Sends a removal request in the background: icon items go to removeIcon with id, and device items
 * go to removeFloorPlan with deviceId, both with userId. The parsed reply is posted to the UI
 * thread as a RemoveResultRunnable, which checks its status.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.AsyncTask;

import hk.com.evroza.nexus.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除Task
 *
 */
final class RemoveTask extends AsyncTask {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;
    /** Http发送参数 */
    final Map params;

    /**
     * 构造函数
     */
    RemoveTask(FloorPlanRequests owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] pa) {
        try {
            // 发送Request
            String type = String.valueOf(this.params.get("imgType"));
            // String.valueOf turns a missing entry into the text "null", which is then sent as it
            // is.
            String id = String.valueOf(this.params.get("id"));
            String userId = String.valueOf(this.params.get("userId"));
            String response = null;
            Map sendParams = new HashMap();
            sendParams.put("userId", userId);
            if ("icon".equals(type)) {
                // 移除图标
                sendParams.put("id", id);
                response = HttpUtil.postForm("smart/plan/removeIcon", sendParams);
            } else if ("device".equals(type)) {
                // 移除设备
                sendParams.put("deviceId", id);
                response = HttpUtil.postForm("smart/plan/removeFloorPlan", sendParams);
            }

            // Any exception, including a failed parse of the reply, ends the task in the catch
            // below with nothing posted.
            JSONObject result = new JSONObject(response);
            // 返回消息
            this.owner.activity.activity.runOnUiThread(new RemoveResultRunnable(this, result));
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }
}
