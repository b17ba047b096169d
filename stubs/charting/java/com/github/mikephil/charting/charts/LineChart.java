// Stand-in for the chart library (MPAndroidChart 2.x is not served): a view that holds one line
// data set and draws it as a line, filled below when asked, over the left axis's range, with the
// non-empty x labels along the bottom. At most the visible x range of points is drawn. Zoom and
// drag settings are kept but not acted on: this is not a chart renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXMax = Float.MAX_VALUE;
    private float extraBottomOffset;
    public boolean scaleXEnabled, scaleYEnabled, pinchZoom, dragEnabled, autoScaleMinMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    /**
     * Keeps only max, used in onDraw to cap the plotted points; the library uses both min and max
     * to limit zooming.
     */
    public void setVisibleXRange(float min, float max) { this.visibleXMax = max; }
    public void setVisibleYRangeMaximum(float max, YAxis.AxisDependency axis) {
        YAxis y = axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        // Unlike the library, which limits y zoom-out, this moves the axis maximum to its minimum
        // plus max.
        y.setAxisMaxValue(y.axisMinValue + max);
    }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    /**
     * Does nothing here, where the library zooms in to these scales.
     */
    public void setScaleMinima(float x, float y) { }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }

    /**
     * Circles, grid lines, y labels, the legend and label rotation are never drawn here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data; the library shows its no-data text.
        if (data == null || data.dataSet == null) {
            return;
        }
        LineDataSet set = data.dataSet;
        int count = (int) Math.min(Math.max(data.xLabels.size(), set.entries.size()), visibleXMax);
        float left = getPaddingLeft(), top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset - xAxis.textSize;
        float width = getWidth() - getPaddingRight() - left;
        float range = axisLeft.axisMaxValue - axisLeft.axisMinValue;
        if (count < 1 || bottom <= top || range <= 0) {
            return;
        }
        float step = count > 1 ? width / (count - 1) : 0;
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            float value = Math.min(Math.max(set.valueAt(i), axisLeft.axisMinValue), axisLeft.axisMaxValue);
            float x = left + i * step;
            float y = bottom - (value - axisLeft.axisMinValue) / range * (bottom - top);
            if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
        }
        if (set.drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(left + (count - 1) * step, bottom);
            fill.lineTo(left, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.fillColor);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(2f);
        canvas.drawPath(line, paint);
        if (xAxis.drawAxisLine) {
            paint.setColor(xAxis.textColor);
            canvas.drawLine(left, bottom, left + width, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.textColor);
        paint.setTextSize(xAxis.textSize);
        for (int i = 0; i < Math.min(count, data.xLabels.size()); i += xAxis.labelsToSkip + 1) {
            String label = data.xLabels.get(i);
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, left + i * step, bottom + xAxis.textSize, paint);
            }
        }
    }
}
