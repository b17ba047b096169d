// Stand-in for the chart library (MPAndroidChart 2.x is not served): the legend, drawn only when
// enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
