/*
 * Polls the sensor on a timer. Each run requests fresh readings unless a drag is in progress or
 * pollTask is set, then schedules activity.refreshTask again after the APPINTERVAL preference.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

class SensorPollingRunnable
implements Runnable {

    final SensorTemperatureActivity activity;

    SensorPollingRunnable(SensorTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning here skips the rescheduling, so polling stops until refreshTask is posted
        // again.
        if (!ApiRequests.isNetworkAvailable(activity.appContext))
        {
        	return;
        }
        if (!activity.refreshing && activity.pollTask == null) {
        	ApiRequests.getDeviceFeverDetails(activity.aQuery, activity.sensorData.id, new SensorPollingCallback(this));
        }
        // APPINTERVAL is the delay in milliseconds; a missing or non-numeric value throws
        // NumberFormatException.
        AQUtility.postDelayed(activity.refreshTask, Long.parseLong(PrefsUtil.getString(activity.getApplicationContext(), "APPINTERVAL")));
    }
}
