/*
 * Receives icon-load results from IconLoadTask and passes each message to IconPlaceRunnable on the
 * activity's UI thread, where views may be added.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Handler;
import android.os.Message;

/**
 * 读取图标结果消息事件
 *
 */
final class IconLoadHandler extends Handler {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;

    /**
     * 构造函数
     */
    IconLoadHandler(FloorPlanRequests owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 在UI线程中执行
        this.owner.activity.activity.runOnUiThread(new IconPlaceRunnable(this, msg));
    }
}
