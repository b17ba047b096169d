/*
 * Saves a range bar's bounds to the server when a drag ends and pauses temperature polling while a
 * bar is pressed. Only the upper bound is sent from here. touchedView records which bar was
 * released, so SettingCallback can send the matching lower bound once this request returns.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.MotionEvent;
import android.view.View;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.common.ApiRequests;

final class SeekBarTouchListener implements View.OnTouchListener {
    final TemperatureFragment temperature;
    AjaxCallback settingCallback;

    SeekBarTouchListener(TemperatureFragment fragment) {
        this.temperature = fragment;
        this.settingCallback =new SettingCallback(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // On release the bounds are saved. On press polling pauses.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            this.temperature.touchedView = view;
            if (view.equals(this.temperature.views.seekBarInternal)) {
                ApiRequests.setUserDependentData(this.temperature.aQuery, this.temperature.device.id, "F_INTERNAL_TRIGGER_ABOVE", Integer.toString(this.temperature.device.internalTriggerAbove), this.settingCallback);
            } else if (view.equals(this.temperature.views.seekBarExternal)) {
                ApiRequests.setUserDependentData(this.temperature.aQuery, this.temperature.device.id, "F_EXTERNAL_TRIGGER_ABOVE", Integer.toString(this.temperature.device.externalTriggerAbove), this.settingCallback);
            }
            // While refreshing is true, TemperaturePoller skips its fetch, so a polled reading
            // does not reset the bars mid-drag.
            this.temperature.refreshing = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.temperature.refreshing = true;
        }
        // Returning false leaves the event unconsumed, so the bar still handles the drag itself.
        return false;
    }
}
