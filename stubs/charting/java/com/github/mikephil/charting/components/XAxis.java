// Stand-in for the chart library (MPAndroidChart 2.x is not served): the x axis, its labels drawn
// at the top or bottom, every (labelsToSkip + 1)th one.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;
    public int labelsToSkip;
    public float labelRotationAngle;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public void setLabelsToSkip(int count) { this.labelsToSkip = count; }
    public void setLabelRotationAngle(float angle) { this.labelRotationAngle = angle; }
}
