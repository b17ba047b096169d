/*
 * Holds the plan's result handlers and two entry points: removeItem and saveItem each start one
 * background task with the given map. The tasks report back through these handlers or the
 * activity's UI thread.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Handler;

import java.util.Map;

/**
 * 处理Icon移动和删除以及Line保存Task
 *
 */
public final class FloorPlanRequests {
    /** 户型平面图对象 */
    final FloorPlanView activity;
    /** Icon加载消息事件句柄 */
    Handler iconHandler;
    /** Line加载消息事件句柄 */
    Handler lineHandler;
    /** 删除Icon消息事件句柄 */
    private Handler removeHandler;
    /** 保存消息事件句柄 */
    Handler saveHandler;

    /**
     * 构造函数
     */
    public FloorPlanRequests(FloorPlanView activity) {
       this.activity = activity;
       // A Handler built with no arguments binds to the current thread's Looper, so this object
       // has to be constructed on a thread that has one.
       this.iconHandler = new IconLoadHandler(this);
       this.lineHandler = new LineLoadHandler(this);
       this.removeHandler = new RemoveViewHandler(this);
       this.saveHandler = new SaveResultHandler(this);
    }

    /**
     * 删除图标位置
     */
    public final void removeItem(Map params) {
        /** 发送删除图标Task */
        new RemoveTask(this, params).execute();
    }
    
    /**
     * 保存图标位置
     */
    public final void saveItem(Map params) {
        /** 发送保存图标位置Task */
        new SaveTask(this, params).execute();
    }

}
