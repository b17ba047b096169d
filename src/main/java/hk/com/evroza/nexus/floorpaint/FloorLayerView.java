/*
 * Draws a snapping grid and turns finger drags across it into grid-aligned polylines. drawGrid
 * paints cell borders and dashed half-cell lines and records every intersection in gridPoints.
 * onPlanTouch snaps touches to those points, draws each segment on drawCanvas and collects "XxY"
 * cells in the activity's pendingList, which moves to localLines on release. The canvases, paints,
 * cellSize and origin must be set, and drawGrid must have run, before touches or drawing helpers
 * arrive.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 房间区域View
 *
 */
public final class FloorLayerView extends FrameLayout {
    /** 户型平面图对象 */
    final FloorPlanView activity;
    /** 网格坐标映射 */
    final GridMapper mapper = new GridMapper(this);
    /** 格子大小 */
    int cellSize = 0;
    /** 捕捉格子半径 */
    int snapRadius = 0;
    /** 原点x坐标 */
    int originX = 0;
    /** 原点y坐标 */
    int originY = 0;
    /** 格子行数 */
    int rowCount = 13;
    /** 格子列数 */
    int columnCount = 10;
    /** 格子列表 */
    private List gridPoints = new ArrayList();
    /** 位图画布 */
    Canvas drawCanvas;
    /** 背景画布 */
    Canvas gridCanvas;
    /** 画线画布 */
    Canvas bufferCanvas;
    /** 画笔 */
    Paint linePaint;
    /** 背景画笔 */
    Paint gridPaint;
    /** 橡皮擦画笔 */
    Paint eraserPaint;
    /** 上一点 */
    Point lastPoint;

    /**
     * 构造函数
     */
    public FloorLayerView(FloorPlanView activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * 查找捕捉半径内的点(比较距离的平方)
     */
    final Point findNearestPoint(int x, int y) {
        // Returns the first point of gridPoints, in the order drawGrid added them, whose squared
        // distance is at most snapRadius squared. It returns null if none is in range or the list
        // is still empty. Example: snapRadius 10, touch (103, 206), point (100, 200): 9 + 36 = 45
        // ≤ 100, so that point is returned.
        for (Iterator i = gridPoints.iterator(); i.hasNext();) {
            Point pt = (Point) i.next();
            double distance = Math.pow(x - pt.x, 2) + Math.pow(y - pt.y, 2);
            if (Math.pow(this.snapRadius, 2) >= distance) {
                return pt;
            }
        }
        return null;
    }

    /**
     * 刷新画布
     */
    public final static void refreshLines(FloorLayerView owner) {
        // 刷新画布(删除动态画线)
        View sketchPad = owner.getChildAt(1);
        // getChildAt returns null for a missing index, so at least two children must be in place
        // before this is called.
        sketchPad.invalidate();
    }

    /**
     * 在背景画布上画线
     */
    static void drawGridLine(FloorLayerView owner, int startX, int startY, int stopX, int stopY) {
        owner.gridCanvas.drawLine(startX, startY, stopX, stopY, owner.linePaint);
    }

    /**
     * 在背景画布上画路径
     */
    static void drawGridPath(FloorLayerView owner, Path path) {
        owner.gridCanvas.drawPath(path, owner.linePaint);
    }

    /**
     * 平面图拖动时画线(吸附到格点)
     */
    static void onPlanTouch(FloorLayerView owner, View view, MotionEvent event) {
        // Every press starts a fresh point list, so a release adds only this press's line. A press
        // away from the grid leaves lastPoint null, and later moves are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 吸附到最近的格点
            Point point = owner.findNearestPoint((int) event.getX(), (int) event.getY());
            // The list is replaced on every press, even one that misses the grid, so each gesture
            // starts with an empty list.
            owner.activity.pendingList = new ArrayList();
            if (point != null) {
                owner.lastPoint = point;
            }
        }
        // Action 2 is ACTION_MOVE; moves are ignored until a press has snapped to a point.
        if (2 == event.getAction() && owner.lastPoint != null) {
            // 吸附到最近的格点
            Point point = owner.findNearestPoint((int) event.getX(), (int) event.getY());
            if (point != null) {
                // 绘制直线并保存为上一点
                owner.drawCanvas.drawLine(owner.lastPoint.x, owner.lastPoint.y, point.x, point.y, owner.linePaint);
                owner.lastPoint = point;
                // 像素坐标转换为格子坐标
                GridMapper gridMapper = owner.activity.floorLayer.mapper;
                // Grid points lie on exact multiples of cellSize from the origin, so this division
                // is exact: originX 20, cellSize 40, point.x 140 gives (140 − 20) / 40 = 3.
                int gridX = (point.x - gridMapper.view.originX) / gridMapper.view.cellSize;
                int gridY = (point.y - gridMapper.view.originY) / gridMapper.view.cellSize;
                Point pointPosition = new Point(gridX, gridY);
                String position = pointPosition.x + "x" + pointPosition.y;
                // Only a repeat of the immediately preceding cell is skipped; returning to an
                // earlier cell later in the drag is kept, so a path can close on itself.
                if (owner.activity.pendingList.size() > 0) {
                    if (!((String) owner.activity.pendingList.get(owner.activity.pendingList.size() - 1))
                            .equals(position)) {
                        owner.activity.pendingList.add(position);
                    }
                } else {
                    owner.activity.pendingList.add(position);
                }
                view.invalidate();
            }
        }
        // Action 1 is ACTION_UP. A list with fewer than two cells, such as a tap, is not kept,
        // though any segment already drawn on drawCanvas stays.
        if (1 == event.getAction()) {
            owner.lastPoint = null;
            // 点数>=2保存线
            if (owner.activity.pendingList != null && owner.activity.pendingList.size() >= 2) {
                // The list object itself is stored; the next press or a line load assigns a fresh
                // list to pendingList, so the stored one is not changed afterwards.
                owner.activity.localLines.add(owner.activity.pendingList);
            }
        }
    }

    /**
     * 清空背景画布
     */
    static void clearGridCanvas(FloorLayerView owner) {
        owner.gridCanvas.drawPaint(owner.eraserPaint);
    }

    /**
     * 擦除位图画布上的线
     */
    static void eraseDrawLine(FloorLayerView owner, int startX, int startY, int stopX, int stopY) {
        owner.drawCanvas.drawLine(startX, startY, stopX, stopY, owner.eraserPaint);
    }

    /**
     * 清空位图画布
     */
    static void clearDrawCanvas(FloorLayerView owner) {
        owner.drawCanvas.drawPaint(owner.eraserPaint);
    }

    /**
     * 擦除背景画布上的线
     */
    static void eraseGridLine(FloorLayerView owner, int startX, int startY, int stopX, int stopY) {
        owner.gridCanvas.drawLine(startX, startY, stopX, stopY, owner.eraserPaint);
    }

    /**
     * 在位图画布上突出显示线
     */
    final void highlightLine(int startX, int startY, int stopX, int stopY) {
        // Uses the same canvas and paint as touch drawing, so a highlighted line looks like a
        // drawn one and the drawCanvas erase calls remove it.
        this.drawCanvas.drawLine(startX, startY, stopX, stopY, this.linePaint);
    }

    /**
     * 刷新第三个子View
     */
    static void refreshOverlay(FloorLayerView owner) {
        owner.getChildAt(2).invalidate();
    }

    /**
     * 画背景格子
     */
    final void drawGrid(Canvas canvas) {
        // A new dashed paint is built on every call from gridPaint's colour at alpha 80 of 255, 1
        // px wide, with 5 px dashes and 5 px gaps.
        Paint gridPaint2 = new Paint();
        gridPaint2.setColor(gridPaint.getColor());
        gridPaint2.setAlpha(80);
        gridPaint2.setStrokeWidth(1.0F);
        gridPaint2.setStyle(Paint.Style.STROKE);
        gridPaint2.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        gridPaint2.setAntiAlias(true);
        // 画竖线
        for (int x = 0; x < this.columnCount + 1; x++) {
            // Each of the columnCount + 1 borders gets a dashed line half a cell to its right.
            // With originX 20, cellSize 40 and 10 columns, solid lines run from 20 to 420 and
            // dashed lines from 40 to 440, half a cell past the right edge.
            canvas.drawLine(this.originX + this.cellSize / 2.0F + this.cellSize * x,
                    this.originY, this.originX + this.cellSize / 2.0F + this.cellSize * x, this.originY + this.cellSize * this.rowCount,
                    gridPaint2);
            canvas.drawLine(this.originX + this.cellSize * x, this.originY, this.originX + this.cellSize * x,
                    this.originY + this.cellSize * this.rowCount, gridPaint);
        }
        // 画横线
        for (int y = 0; y < this.rowCount + 1; y++) {
            canvas.drawLine(this.originX, this.originY + this.cellSize / 2.0F + this.cellSize * y, this.originX
                    + this.cellSize * this.columnCount, this.originY + this.cellSize / 2.0F + this.cellSize * y, gridPaint2);
            canvas.drawLine(this.originX, this.originY + this.cellSize * y, this.originX + this.cellSize
                    * this.columnCount, this.originY + this.cellSize * y, gridPaint);
        }
        // 画点
        for (int x = 0; x < this.columnCount + 1; x++) {
            for (int y = 0; y < this.rowCount + 1; y++) {
                // Each call appends (columnCount + 1) × (rowCount + 1) points, 154 for the default
                // 10 × 13, column by column, without clearing the list first.
                Point point = new Point(this.originX + this.cellSize * x, this.originY + this.cellSize * y);
                gridPoints.add(point);
            }
        }
    }

}
