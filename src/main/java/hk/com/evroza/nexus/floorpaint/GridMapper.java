/*
 * Converts between grid cell indices and pixel coordinates using the view's originX, originY and
 * cellSize, which must be set, with cellSize nonzero, before either method is called.
 */
package hk.com.evroza.nexus.floorpaint;

import android.graphics.Point;

/**
 * 网格坐标映射
 *
 */
final class GridMapper {
    /** 房间区域化为网格 */
    final FloorLayerView view;

    /**
     * 构造函数
     */
    GridMapper(FloorLayerView view) {
        this.view = view;
    }

    /**
     * 获取格子像素
     */
    public final Point gridToPixel(int x, int y) {
        int pixelX = this.view.originX + this.view.cellSize * x;
        int pixelY = this.view.originY + this.view.cellSize * y;
        Point point = new Point(pixelX, pixelY);
        return point;
    }

    /**
     * 像素坐标转换为格子坐标(不超过最大行列)
     */
    public final Point pixelToGrid(int x, int y) {
        // Only the upper end is clamped. With originX 20 and cellSize 40, x 500 gives 480 / 40 =
        // 12, clamped to columnCount − 1 = 9. Division truncates toward zero, so x 10 gives 0.
        int areaX = (x - this.view.originX) / this.view.cellSize > this.view.activity.floorLayer.columnCount - 1
                ? this.view.activity.floorLayer.columnCount - 1
                : (x - this.view.originX) / this.view.cellSize;
        int areaY = (y - this.view.originY) / this.view.cellSize > this.view.activity.floorLayer.rowCount - 1
                ? this.view.activity.floorLayer.rowCount - 1
                : (y - this.view.originY) / this.view.cellSize;
        Point point = new Point(areaX, areaY);
        return point;
    }
}
