/*
 * Polls readings, fetching only when no bar is pressed, no UDP read is pending and the page is
 * active. It re-posts itself after the APPINTERVAL delay only while a network is available;
 * otherwise the loop stops until onAttach posts it again.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class TemperaturePoller implements Runnable {
    final TemperatureFragment temperature;

    TemperaturePoller(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void run() {
        if (ApiRequests.isNetworkAvailable(this.temperature.context)) {
            if (!(this.temperature.refreshing || this.temperature.reading != null || !this.temperature.active)) {
                this.temperature.refreshTemperatures();
            }
            AQUtility.postDelayed(this.temperature.pollTask, Long.parseLong(PrefsUtil.getString(this.temperature.context, "APPINTERVAL")));
        }
    }
}
