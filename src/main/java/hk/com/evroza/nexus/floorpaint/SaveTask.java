/*
 * Saves an item's position in the background. Icons go to saveIcon with icon and id, devices to
 * saveFloorPlan with deviceId, and both send userId, position and floor. Exactly one message then
 * goes to saveHandler with what 1, 2 or -1.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.AsyncTask;
import android.os.Message;

import hk.com.evroza.nexus.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存Task
 *
 */
final class SaveTask extends AsyncTask {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;
    /** Http发送参数 */
    final Map params;

    /**
     * 构造函数
     */
    SaveTask(FloorPlanRequests owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] pa) {
        Message message = Message.obtain();
        // String.valueOf sends a missing entry as the text "null" instead of failing.
        String type = String.valueOf(this.params.get("imgType"));
        String id = String.valueOf(this.params.get("id"));
        String userId = String.valueOf(this.params.get("userId"));
        String position = String.valueOf(this.params.get("position"));
        String floor = String.valueOf(this.params.get("floor"));
        String response = null;
        try {
            // what starts at 1 and is changed only by a non-200 reply or an exception.
            message.what = 1;
            Map sendParams = new HashMap();
            sendParams.put("userId", userId);
            sendParams.put("position", position);
            sendParams.put("floor", floor);
            if ("icon".equals(type)) {
                // 保存图标位置
                sendParams.put("icon", String.valueOf(this.params.get("icon")));
                sendParams.put("id", id);
                // 发送Request
                response = HttpUtil.postForm("smart/plan/saveIcon", sendParams);
            } else if ("device".equals(type)) {
                // 保存设备位置
                sendParams.put("deviceId", id);
                // 发送Request
                response = HttpUtil.postForm("smart/plan/saveFloorPlan", sendParams);
            }
            // With an imgType other than icon or device, response is still null, so parsing fails
            // and the message reports -1.
            JSONObject resp = new JSONObject(response);
            if ("200".equals(resp.getString("resCode"))) {
                // 数据成功保存
                message.obj = "save success";
            } else {
                message.what = 2;
                message.obj = resp.getString("resMessage");
            }
        } catch (Exception ex) {
            message.what = -1;
            message.obj = ex.getMessage();
        }
        // 保存结果消息
        this.owner.saveHandler.sendMessage(message);
        return null;
    }
}
