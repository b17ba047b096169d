/*
 * Forwards every touch on the plan to FloorLayerView.onPlanTouch.
 */
package hk.com.evroza.nexus.floorpaint;

import android.view.MotionEvent;
import android.view.View;

/**
 * 平面图拖动(画水平线或者竖直线)
 *
 */
final class PlanTouchListener implements View.OnTouchListener {
    /** 房间区域 */
    final FloorLayerView owner;

    /**
     * 构造函数
     */
    PlanTouchListener(FloorLayerView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloorLayerView.onPlanTouch(this.owner, view, event);
        // Consuming every event, the press included, is what keeps the move and release events of
        // the gesture arriving here.
        return true;
    }

}
