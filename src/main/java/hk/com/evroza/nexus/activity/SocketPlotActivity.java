/*
 * Plots readings for one socket channel as a filled line chart. onCreate reads the "DEVICEID" and
 * "SubID" extras and requests current readings through ApiRequests with a SocketPlotCallback.
 * drawChart then builds the chart from the activity's labels and values lists, so both must be
 * filled before it runs.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import hk.com.evroza.nexus.common.ApiRequests;

import java.util.ArrayList;

public class SocketPlotActivity extends Activity
{
    LineChart chart;
    ArrayList labels, values;
    private String deviceId, subId;

    private AjaxCallback callback = new SocketPlotCallback(this);

    static void drawChart(SocketPlotActivity activity)
    {
        // The chart view is looked up on each call. A single data set in the socket colour, filled
        // and without circles, is paired with the labels as x values. Only horizontal scaling and
        // dragging are allowed, the visible x range spans 0 to 200 entries, and at most 20 units
        // are visible on the left axis.
        activity.chart = (LineChart) activity.findViewById(R.id.plotArea);
        LineDataSet set = new LineDataSet(activity.values, "");
        set.setFillColor(activity.getResources().getColor(R.color.colorSocket));
        set.setDrawFilled(true);
        set.setColor(activity.getResources().getColor(R.color.colorSocket));
        set.setValueTextSize(10.0f);
        set.setDrawCircles(false);
        LineData data = new LineData(activity.labels, set);
        activity.chart.setData(data);
        activity.chart.setVisibleXRange(0.0f, 200.0f);
        activity.chart.setVisibleYRangeMaximum(20.0f, YAxis.AxisDependency.LEFT);
        activity.chart.getAxisRight().setDrawLabels(false);
        activity.chart.setScaleEnabled(false);
        activity.chart.setScaleXEnabled(true);
        activity.chart.setScaleYEnabled(false);
        activity.chart.setPinchZoom(true);
        activity.chart.setDragEnabled(true);
        activity.chart.setExtraBottomOffset(50.0f);
        activity.chart.getLegend().setEnabled(false);
        activity.chart.setScaleMinima(1.0f, 0.1f);
        activity.chart.setAutoScaleMinMaxEnabled(false);

        // x axis
        XAxis xAxis = activity.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(15.0f);
        // Labels go below the chart, rotated -45 degrees with none skipped, and
        // setExtraBottomOffset above adds 50 of space under the plot.
        xAxis.setTextColor(-16777216);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setLabelRotationAngle(-45.0f);

        // y axes
        YAxis axisLeft = activity.chart.getAxisLeft();
        // Both y axes are fixed at 0 through 20 and show only their min and max entries;
        // right-axis labels are turned off above, so only the left axis shows numbers.
        axisLeft.setAxisMinValue(0.0f);
        axisLeft.setAxisMaxValue(20.0f);
        axisLeft.setShowOnlyMinMax(true);
        axisLeft.setDrawTopYLabelEntry(true);
        axisLeft.setGranularityEnabled(true);
        axisLeft.setGranularity(0.1f);
        YAxis axisRight = activity.chart.getAxisRight();
        axisRight.setAxisMinValue(0.0f);
        axisRight.setAxisMaxValue(20.0f);
        axisRight.setShowOnlyMinMax(true);
        axisRight.setDrawTopYLabelEntry(true);
        axisRight.setGranularityEnabled(true);
        activity.chart.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_plot);

        // set orange color
        findViewById(R.id.intro_header).setBackgroundColor(getResources().getColor(R.color.colorSocket));
        findViewById(R.id.intro_back).setBackgroundResource(R.drawable.back_orange);

        deviceId = getIntent().getStringExtra("DEVICEID");
        subId = getIntent().getStringExtra("SubID");
        AQuery aq = new AQuery(this);
        ApiRequests.getCurrentReadings(aq, deviceId, subId, callback);
        // The back control closes the screen through SocketPlotCloseListener.
        findViewById(R.id.intro_back).setOnClickListener(new SocketPlotCloseListener(this));
    }
}
