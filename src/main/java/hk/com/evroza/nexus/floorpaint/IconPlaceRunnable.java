/*
 * Places the icons returned by IconLoadTask on the plan. For each item of a what-1 message it
 * resolves the drawable by name and decodes it. It converts the stored position to pixels, builds
 * the item view through the activity and records it in itemsByPosition under its raw position
 * string.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bayithomeautomation.bayitSense.R.drawable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取图标结果处理
 *
 */
final class IconPlaceRunnable implements Runnable {
    /** 读取图标结果消息事件句柄 */
    final IconLoadHandler iconHandler;
    /** 消息 */
    final Message msg;

    /**
     * 构造函数
     */
    IconPlaceRunnable(IconLoadHandler iconHandler, Message msg) {
        this.iconHandler = iconHandler;
        this.msg = msg;
    }

    @Override
    public final void run() {
        // Any failure ends the whole loop, for example an icon value of 0, which indexes
        // icons[-1]; icons placed before it stay on screen.
        try {
            // 加载成功时在位置上布局房间区域的图标
            if (msg.what == 1) {
                JSONArray items = (JSONArray) msg.obj;
                for (int i = 0; i < items.length(); i++) {
                    Class<drawable> resClass = drawable.class; // 图标资源类
                    JSONObject item = items.getJSONObject(i);
                    String pic = item.getString("icon");
                    // "icon" is a 1-based index into FloorPlanView.icons, so "1" selects icons[0].
                    // That name is looked up by reflection as a field of R.drawable, so
                    // renaming a field breaks placement.
                    Field field = resClass.getDeclaredField(FloorPlanView.icons[Integer.parseInt(pic) - 1]);
                    Resources actRes = iconHandler.owner.activity.getResources();
                    // Field.getInt ignores its argument for a static field, so passing the class
                    // works; the value read is the resource id to decode.
                    Bitmap bitmap = BitmapFactory.decodeResource(actRes, field.getInt(resClass));
                    // This map describes the item to createItemView: the id, icon and floor come
                    // from the server item, the pixel position comes from positionToPixel, and
                    // imgType is fixed to icon.
                    Map params = new HashMap();
                    Point pixel = iconHandler.owner.activity.positionToPixel(item.getString("position"));
                    params.put("left", pixel.x);
                    params.put("top", pixel.y);
                    params.put("id", item.getString("id"));
                    params.put("imgType", "icon");
                    params.put("icon", pic);
                    params.put("floor", item.getString("floor"));
                    // 生成图标View
                    RelativeLayout itemView = iconHandler.owner.activity.createItemView(bitmap, params);
                    // 添加房间图标
                    iconHandler.owner.activity.addView(itemView);
                    // 保存位置信息
                    iconHandler.owner.activity.itemsByPosition.put(item.getString("position"), itemView);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

}
