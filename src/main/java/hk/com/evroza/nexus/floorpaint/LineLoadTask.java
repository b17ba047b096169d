/*
 * Fetches the saved lines with a form POST in the background and sends lineHandler one message:
 * what 1 with the resData object, or 2 with resMessage.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.AsyncTask;
import android.os.Message;

import hk.com.evroza.nexus.util.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 读取线画
 *
 */
public final class LineLoadTask extends AsyncTask {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;
    /** Http发送参数 */
    final Map params;

    /**
     * 构造函数
     */
    public LineLoadTask(FloorPlanRequests owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] pa) {
        Message msg = Message.obtain();
        try {
            msg.what = 1;
            // 发送Request
            String result = HttpUtil.postForm("smart/plan/getLine", this.params);
            JSONObject response = new JSONObject(result);
            // 设置缺省响应对象
            JSONObject data = new JSONObject();
            // 获取响应状态
            if ("200".equals(response.getString("resCode"))) {
                // A 200 reply with null or absent resData still sends what 1 with an empty object,
                // which LineDrawRunnable treats as having no lines.
                if (!response.isNull("resData")) {
                    data = response.getJSONObject("resData");
                }
                msg.obj = data;
            } else {
                msg.what = 2;
                msg.obj = response.getString("resMessage");
            }
            // 返回Response处理消息
            this.owner.lineHandler.sendMessage(msg);
        } catch (Exception ex) {
            // The send is inside the try, so after any exception no message reaches lineHandler.
            msg.what = -1;
        }
        return null;
    }

}
