/*
 * Cancel button of the remove-confirmation dialog; it does nothing, so the item and its server
 * data are left as they are.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.DialogInterface;

/**
 * 取消删除按钮事件
 *
 */
final class RemoveCancelListener implements DialogInterface.OnClickListener {
    /** 删除图标事件 */
    final RemoveClickListener iconView;

    /**
     * 构造函数
     */
    RemoveCancelListener(RemoveClickListener iconView) {
        this.iconView = iconView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
