/*
 * Receives SaveTask's single result message: what 1 on success, 2 with the server's resMessage, or
 * -1 with an exception's message.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Handler;
import android.os.Message;

/**
 * 处理保存结果消息事件
 *
 */
final class SaveResultHandler extends Handler {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;

    /**
     * 构造函数
     */
    SaveResultHandler(FloorPlanRequests owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }

}
