// Stand-in for the chart library (MPAndroidChart 2.x is not served): what both axes share.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;

    public void setDrawAxisLine(boolean draw) { this.drawAxisLine = draw; }
    public void setDrawGridLines(boolean draw) { this.drawGridLines = draw; }
    public void setDrawLabels(boolean draw) { this.drawLabels = draw; }
}
