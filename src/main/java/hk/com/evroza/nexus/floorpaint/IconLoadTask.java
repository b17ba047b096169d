/*
 * Fetches the saved icons with a form POST in the background and reports to iconHandler with one
 * message: what 1 with the resData array, 2 with the server's resMessage, or -1 with an
 * exception's message.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.AsyncTask;
import android.os.Message;

import hk.com.evroza.nexus.util.HttpUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取图标
 *
 */
public final class IconLoadTask extends AsyncTask {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;
    /** Http发送参数 */
    final Map params;

    /**
     * 构造函数
     */
    public IconLoadTask(FloorPlanRequests owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] pa) {
        Message message = Message.obtain();
        try {
            message.what = 1;
            // 发送Request
            String resStr = HttpUtil.postForm("smart/plan/getIcon", params);
            JSONObject resObj = new JSONObject(resStr);
            if ("200".equals(resObj.getString("resCode"))) {
                // 获取图标列表
                JSONArray list = new JSONArray();
                // org.json's get throws JSONException for a missing key instead of returning null.
                if (resObj.get("resData") != null) {
                    list = resObj.getJSONArray("resData");
                }
                message.obj = list;
            } else {
                message.what = 2;
                message.obj = resObj.getString("resMessage");
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the message is still sent with what 1 and no array
            // attached.
            e.printStackTrace();
        } catch (Exception e) {
            message.what = -1;
            message.obj = e.getMessage();
        }
        // 返回Response处理消息
        this.owner.iconHandler.sendMessage(message);
        return null;
    }

}
