/*
 * When OK is pressed in the remove dialog, builds the removal map from the current user's name and
 * the item's stored id and imgType. It passes the map to postHandler.removeItem, which runs
 * RemoveTask.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认删除按钮事件
 *
 */
final class RemoveOkListener implements DialogInterface.OnClickListener {
    /** 删除图标事件 */
    final RemoveClickListener removeClick;

    /**
     * 构造函数
     */
    RemoveOkListener(RemoveClickListener removeClick) {
        this.removeClick = removeClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 删除Icon
        Map params = new HashMap();
        params.put("userId", removeClick.activity.user.name);
        params.put("id", removeClick.itemParams.get("id"));
        params.put("imgType", removeClick.itemParams.get("imgType"));
        params.put("source", removeClick.iconView);
        removeClick.activity.postHandler.removeItem(params);
    }
}
