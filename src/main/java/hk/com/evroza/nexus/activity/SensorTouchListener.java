/*
 * Ties seek bar touches to polling and saving. Touching down sets the activity's refreshing flag,
 * which keeps SensorPollingRunnable from requesting readings. Lifting the finger sends the touched
 * bar's above and below limits to the server as two separate requests and then clears the flag.
 */
package hk.com.evroza.nexus.activity;

import android.view.MotionEvent;
import android.view.View;

import hk.com.evroza.nexus.common.ApiRequests;

class SensorTouchListener
implements View.OnTouchListener {

    final SensorTemperatureActivity activity;

    SensorTouchListener(SensorTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == 1 /*MotionEvent.ACTION_UP*/) {
            if (view.equals(this.activity.views.internalSeekBar)) {
                // The values sent are the ones SensorRangeChangeListener stored during the drag,
                // already offset by 40.
                ApiRequests.setUserDependentData(this.activity.aQuery, this.activity.sensorData.id, "F_INTERNAL_TRIGGER_ABOVE", Integer.toString(this.activity.sensorData.internalTriggerAbove), new SensorTriggerCallback(this));
                ApiRequests.setUserDependentData(this.activity.aQuery, this.activity.sensorData.id, "F_INTERNAL_TRIGGER_BELOW", Integer.toString(this.activity.sensorData.internalTriggerBelow), new SensorTriggerCallback(this));
            } else if (view.equals(this.activity.views.externalSeekBar)) {
                ApiRequests.setUserDependentData(this.activity.aQuery, this.activity.sensorData.id, "F_EXTERNAL_TRIGGER_ABOVE", Integer.toString(this.activity.sensorData.externalTriggerAbove), new SensorTriggerCallback(this));
                ApiRequests.setUserDependentData(this.activity.aQuery, this.activity.sensorData.id, "F_EXTERNAL_TRIGGER_BELOW", Integer.toString(this.activity.sensorData.externalTriggerBelow), new SensorTriggerCallback(this));
            }
            // The flag clears at once rather than when the replies arrive, so a poll can start
            // while the saves are still in flight.
            this.activity.refreshing = false;
        } else if (motionEvent.getActionMasked() == 0 /*MotionEvent.ACTION_DOWN*/) {
            this.activity.refreshing = true;
        } else if (motionEvent.getActionMasked() == 3 /*MotionEvent.ACTION_CANCEL*/) {
            // A cancelled drag sends nothing, but polling resumes.
            this.activity.refreshing = false;
        }
        // Returning false leaves the event to the seek bar, which needs it to move its thumbs.
        return false;
    }
}
