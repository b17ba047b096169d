/*
 * Handles removal messages: on what 1 the message object is taken as an ImageView and its parent
 * container is removed from the activity. Other codes, or any failure such as a wrong object type,
 * leave the layout unchanged.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * 删除数据消息事件
 *
 */
final class RemoveViewHandler extends Handler {
    /** 户型平面图对象 */
    final FloorPlanRequests owner;

    /**
     * 构造函数
     */
    RemoveViewHandler(FloorPlanRequests owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // 数据成功删除,移除图标位置
            if (msg.what == 1) {
                ImageView source = (ImageView) msg.obj;
                this.owner.activity.removeView((View) source.getParent());
            }
        } catch (Exception e) {
            //do nothing 
        }
    }
}
