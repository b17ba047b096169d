// Stand-in for the chart library (MPAndroidChart 2.x is not served): x labels and one line.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<String> xLabels;
    public final LineDataSet dataSet;

    public LineData(List<String> xLabels, LineDataSet dataSet) {
        this.xLabels = xLabels == null ? new ArrayList<String>() : xLabels;
        this.dataSet = dataSet;
    }
}
