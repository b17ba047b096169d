// Stand-in for the chart library (MPAndroidChart 2.x is not served): what the axes and the
// legend share.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public boolean enabled = true;
    public float textSize = 10f;
    public int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextSize(float size) { this.textSize = size; }
    public void setTextColor(int color) { this.textColor = color; }
}
