/*
 * Applies a RemoveTask reply on the UI thread. Once checkResponse accepts the reply, the
 * activity's current dragItem is removed, and if the request carried a position, that key is
 * dropped from itemsByPosition.
 */
package hk.com.evroza.nexus.floorpaint;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

/**
 * 处理删除结果
 *
 */
final class RemoveResultRunnable implements Runnable {
    /** 删除Task */
    final RemoveTask owner;
    /** 服务请求结果 */
    final JSONObject response;

    /**
     * 构造函数
     */
    RemoveResultRunnable(RemoveTask owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    /**
     * 检查结果,移除图标位置
     */
    @Override
    public final void run() {
        try {
            // checkResponse declares JSONException; if it throws, nothing is removed.
            ApiRequests.checkResponse(response);
            // This removes dragItem, the container most recently touched through
            // IconTouchListener, not a view taken from the request map.
            this.owner.owner.activity.removeView(this.owner.owner.activity.dragItem);
            if (this.owner.params.get("position") != null && this.owner.owner.activity.itemsByPosition.containsKey(this.owner.params.get("position"))) {
                this.owner.owner.activity.itemsByPosition.remove(this.owner.params.get("position"));
            }
        } catch (JSONException e) {
            //do nothing
        }
    }
}
