/*
 * Opens a confirmation dialog when the item's view is clicked. OK hands this listener to
 * RemoveOkListener, which sends the removal; Cancel uses a listener that does nothing.
 */
package hk.com.evroza.nexus.floorpaint;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.bayithomeautomation.bayitSense.R;

import java.util.Map;

/**
 * 删除图标事件
 *
 */
final class RemoveClickListener implements View.OnClickListener {
    /** 户型平面图对象 */
    final FloorPlanView activity;
    /** 小图标 */
    final Map itemParams;
    /** 图标View */
    final ImageView iconView;

    /**
     * 构造函数
     */
    RemoveClickListener(FloorPlanView activity, Map itemParams, ImageView iconView) {
        this.activity = activity;
        this.itemParams = itemParams;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        // 创建确认窗口，判断是否删除图标
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        // The dialog is built on activity.context, and show() returns at once; the removal happens
        // later, and only if OK is pressed.
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.app_menu_sureremove);
        builder.setPositiveButton(R.string.OK, new RemoveOkListener(this));
        builder.setNegativeButton(R.string.Cancel, new RemoveCancelListener(this));
        builder.show();
    }
}
