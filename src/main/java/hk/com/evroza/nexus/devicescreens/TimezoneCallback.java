package hk.com.evroza.nexus.devicescreens;

import android.widget.RelativeLayout;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

/**
 * Stores the device timezone in both the fragment and device.timezone. ClockUpdater reads
 * device.timezone.
 */
final class TimezoneCallback extends AjaxCallback {
    final SchedulerFragment scheduler;

    TimezoneCallback(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void callback(String url, Object response, AjaxStatus status) {
        JSONObject json = (JSONObject) response;
        super.callback(url, json, status);
        try {
            // Any JSONException in these steps, or a failed request (no reply object), skips the
            // timezone update.
            json.getJSONObject("resData").toString();
            ApiRequests.checkResponse(json);
            this.scheduler.timezone = json.getJSONObject("resData").getJSONObject("deviceFeverData").getString("timezone");
            this.scheduler.device.timezone = this.scheduler.timezone;
        } catch (JSONException | NullPointerException e) {
            // If the device still has no timezone, the timer list is disabled and dimmed to 0.3
            // alpha. A device that already has a timezone keeps a working list.
            if (this.scheduler.device.timezone == null) {
                this.scheduler.timerList.setEnabled(false);
                this.scheduler.timerList.setClickable(false);
                this.scheduler.timerList.setAlpha(0.3f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        this.scheduler.timerList.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                params.setMargins(10, 0, 10, 0);
            }
            e.printStackTrace();
        }
    }
}
