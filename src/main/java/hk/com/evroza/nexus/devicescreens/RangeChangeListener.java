/*
 * Copies a moved range bar's bounds into the matching internal or external trigger fields, then
 * redraws. The bar values are the stored values minus 40, so 40 is added back here and taken off
 * again in updateDisplay.
 */
package hk.com.evroza.nexus.devicescreens;

import org.florescu.android.rangeseekbar.RangeSeekBar;

final class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    final TemperatureFragment temperature;

    RangeChangeListener(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void onRangeSeekBarValuesChanged(RangeSeekBar view, Object minValue, Object maxValue) {
        if (view.equals(this.temperature.views.seekBarInternal)) {
            // For example, a bar minimum of -10 is stored as 30.
            this.temperature.device.internalTriggerBelow = ((Integer) minValue).intValue() + 40;
            this.temperature.device.internalTriggerAbove = ((Integer) maxValue).intValue() + 40;
        } else if (view.equals(this.temperature.views.seekBarExternal)) {
            this.temperature.device.externalTriggerBelow = ((Integer) minValue).intValue() + 40;
            this.temperature.device.externalTriggerAbove = ((Integer) maxValue).intValue() + 40;
        }
        this.temperature.updateDisplay();
    }
}
