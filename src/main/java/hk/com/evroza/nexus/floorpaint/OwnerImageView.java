/*
 * Filters touches on an image inside the floor layer by the activity's mode.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图像View焦点
 *
 */
final class OwnerImageView extends ImageView {
    /** 房间区域 */
    final FloorLayerView owner;

    /**
     * 构造函数
     */
    OwnerImageView(FloorLayerView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * 仅在模式1或模式3(且未启用拖动)时分发触摸事件
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // && binds tighter than ||: mode 1 always passes, mode 3 passes only while dragEnabled is
        // false, and in every other case the event is reported as unhandled.
        if (this.owner.activity.mode == 1 || this.owner.activity.mode == 3 && !this.owner.activity.dragEnabled) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

}
