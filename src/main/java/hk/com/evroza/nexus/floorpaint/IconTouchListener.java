/*
 * Handles touches on a placed item's icon. It schedules a delayed long-press check, counts taps
 * for double-click detection, and marks the item's container as the drag target along with its
 * starting grid cell. Returning false lets the touch go on to the view's own handling.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 小图标拖动、双击
 *
 */
final class IconTouchListener implements View.OnTouchListener {
    /** 户型平面图对象 */
    final FloorPlanView activity;
    /** 元素类型 */
    final String itemType;
    /** 图标View */
    final ImageView iconView;
    /** 图标容器View */
    final RelativeLayout layout;

    /**
     * 构造函数
     */
    IconTouchListener(FloorPlanView activity, String itemType, ImageView iconView, RelativeLayout layout) {
        this.activity = activity;
        this.itemType = itemType;
        this.iconView = iconView;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Mode 2 accepts only items of type device; every other mode accepts all items.
        if (this.activity.mode != 2 || "device".equals(this.itemType)) {// 模式2下只允许拖动设备
            if (!activity.longPressed) {// 长按消息未触发
                // 发送消息至Handler, 判断是否触发长按
                Message msg = Message.obtain();
                // Until a long press has registered, every event of the gesture, moves included,
                // posts another what-100 message with an 800 ms delay.
                msg.what = 100;
                msg.obj = iconView;
                activity.longPressHandler.sendMessageDelayed(msg, 800);
                // 处理双击消息
                if (activity.doubleClickListener != null) {
                    TapCounter dc = activity.doubleClickListener;
                    // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN are both 0, so this matches
                    // a press.
                    if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                        dc.count++;
                        if(dc.count == 1) {//第一次单击
                            dc.startTime = System.currentTimeMillis();// 获取开始时间
                        } else {//第二次单击
                            System.currentTimeMillis();
                            dc.count = 0;//把次数清零，以便重新开始下一组计数
                        }
                    }
                }
            }
            // 准备拖动并设置拖动对象
            activity.prepareDrag();
            activity.dragItem = layout;
            // The margins are converted with pixelToGrid: leftMargin 140, topMargin 220, origin
            // (20, 20) and cellSize 40 give cell (3, 5).
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.dragItem
                    .getLayoutParams();
            // 获取拖动位置的网格位置，预备移动发生时使用
            activity.originPosition = activity.floorLayer.mapper.pixelToGrid(params.leftMargin, params.topMargin);
        }
        return false;
    }

}
