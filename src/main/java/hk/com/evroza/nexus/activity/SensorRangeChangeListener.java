/*
 * Stores the range chosen on either seek bar as trigger limits and redraws the readings;
 * SensorTouchListener sends the limits to the server when the touch ends.
 */
package hk.com.evroza.nexus.activity;

import org.florescu.android.rangeseekbar.RangeSeekBar;

class SensorRangeChangeListener
implements RangeSeekBar.OnRangeSeekBarChangeListener {

    final SensorTemperatureActivity activity;

    SensorRangeChangeListener(SensorTemperatureActivity sensorTemperatureActivity) {
        this.activity = sensorTemperatureActivity;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object object, Object object2) {
        // A bar that is neither of these changes no limits but still causes a redraw.
        if (rangeSeekBar.equals(this.activity.views.internalSeekBar)) {
            // The limit is the seek bar value plus 40. For example, a thumb at 30 stores 70.
            this.activity.sensorData.internalTriggerBelow = (Integer)object + 40;
            this.activity.sensorData.internalTriggerAbove = (Integer)object2 + 40;
        } else if (rangeSeekBar.equals(this.activity.views.externalSeekBar)) {
            this.activity.sensorData.externalTriggerBelow = (Integer)object + 40;
            this.activity.sensorData.externalTriggerAbove = (Integer)object2 + 40;
        }
        this.activity.updateReadings();
    }
}
