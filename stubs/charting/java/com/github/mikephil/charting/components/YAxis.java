// Stand-in for the chart library (MPAndroidChart 2.x is not served): a y axis with a fixed range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    /**
     * Fixed at 0-100 unless set; the library derives an unset range from the data.
     */
    public float axisMinValue = 0f;
    public float axisMaxValue = 100f;
    public boolean showOnlyMinMax;
    public boolean drawTopYLabelEntry = true;
    public boolean granularityEnabled;
    public float granularity = 1f;

    public void setAxisMinValue(float min) { this.axisMinValue = min; }
    public void setAxisMaxValue(float max) { this.axisMaxValue = max; }
    public void setShowOnlyMinMax(boolean only) { this.showOnlyMinMax = only; }
    public void setDrawTopYLabelEntry(boolean draw) { this.drawTopYLabelEntry = draw; }
    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
}
