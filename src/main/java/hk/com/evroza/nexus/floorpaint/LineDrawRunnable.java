/*
 * Draws the lines loaded by LineLoadTask. The response's line field is a string holding a JSON
 * array of lines, each an array of "XxY" cells. Each line becomes one Path on the floor layer's
 * gridCanvas, and its cell list is added to remoteLines. A single refresh follows once all lines
 * are drawn.
 */
package hk.com.evroza.nexus.floorpaint;

import android.graphics.Path;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取线画(横纵线)结果处理
 *
 */
final class LineDrawRunnable implements Runnable {
    /** Line加载消息事件句柄 */
    final LineLoadHandler lineHandler;
    /** 消息 */
    final Message msg;

    /**
     * 构造函数
     */
    LineDrawRunnable(LineLoadHandler lineHandler, Message msg) {
        this.lineHandler = lineHandler;
        this.msg = msg;
    }

    @Override
    public final void run() {
        try {
            // 加载成功时在位置上连线
            if (msg.what == 1) {
                JSONObject lines = (JSONObject) msg.obj;
                // isNull is true both for a missing key and for JSON null; either way there is
                // nothing to draw.
                if (!lines.isNull("line")) {
                    // 遍历每一条线
                    String l = lines.getString("line");
                    if (l != null && !"".equals(l)) {
                        JSONArray linesJson = new JSONArray(l);
                        for (int i = 0; i < linesJson.length(); i++) {
                            // 绘制直线
                            Path line = new Path();
                            JSONArray actLine = linesJson.getJSONArray(i);
                            // A new list is assigned for each line, so the stored lines are
                            // separate, and afterwards pendingList refers to the last loaded line.
                            this.lineHandler.owner.activity.pendingList = new ArrayList();
                            for (int j = 0; j < actLine.length(); j++) {
                                // 映射到实际坐标
                                String jPoint = actLine.getString(j);
                                // "3x5".split("x") yields "3" and "5"; an entry without a number
                                // on each side throws and stops all remaining drawing.
                                int actX = Integer.valueOf(jPoint.split("x")[0]);
                                int actY = Integer.valueOf(jPoint.split("x")[1]);
                                // Cells map to pixels with the same formula as
                                // GridMapper.gridToPixel: (3, 5) with cellSize 40 and origin (20,
                                // 20) gives (140, 220).
                                if (j == 0) {
                                    // 首先点移动
                                    line.moveTo(actX * this.lineHandler.owner.activity.floorLayer.cellSize + this.lineHandler.owner.activity.floorLayer.originX,
                                            actY * this.lineHandler.owner.activity.floorLayer.cellSize + this.lineHandler.owner.activity.floorLayer.originY);
                                } else {
                                    // 绘制线
                                    line.lineTo(actX * this.lineHandler.owner.activity.floorLayer.cellSize + this.lineHandler.owner.activity.floorLayer.originX,
                                            actY * this.lineHandler.owner.activity.floorLayer.cellSize + this.lineHandler.owner.activity.floorLayer.originY);
                                }
                                // 保存行
                                this.lineHandler.owner.activity.pendingList.add(jPoint);
                            }
                            // 绘制到画布并保存
                            FloorLayerView.drawGridPath(this.lineHandler.owner.activity.floorLayer, line);
                            // Lines finished before a failure stay on gridCanvas and in
                            // remoteLines, but the refresh after the loop is then skipped.
                            this.lineHandler.owner.activity.remoteLines.add(this.lineHandler.owner.activity.pendingList);
                        }
                        // 刷新画布
                        FloorLayerView.refreshLines(this.lineHandler.owner.activity.floorLayer);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
