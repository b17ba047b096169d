// Stand-in for the chart library (MPAndroidChart 2.x is not served): the entries of one line and
// how it is drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public int color = 0xFF000000;
    public int fillColor = 0xFF000000;
    public boolean drawFilled;
    public boolean drawCircles = true;
    public float valueTextSize;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { this.fillColor = color; }
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public void setDrawCircles(boolean circles) { this.drawCircles = circles; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }

    /** The y value at an x index, or 0 where no entry has it. */
    public float valueAt(int xIndex) {
        for (Entry entry : entries) {
            if (entry.xIndex == xIndex) {
                return entry.value;
            }
        }
        return 0f;
    }
}
