/*
 * Keeps the two unit switches in step, redraws the readings in the chosen unit and saves that unit
 * as the temperatureUnit preference, as the string "true" or "false".
 */
package hk.com.evroza.nexus.activity;

import android.widget.CompoundButton;

import hk.com.evroza.nexus.device.AppConfig;

class SensorUnitToggleListener
implements CompoundButton.OnCheckedChangeListener {

    final SensorTemperatureActivity activity;

    SensorUnitToggleListener(SensorTemperatureActivity sensorTemperatureActivity) {
        this.activity = sensorTemperatureActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // Setting a switch to the state it already has fires no change, so the listener calling
        // itself through these switches stops after one round.
        this.activity.views.unitSwitch1.setChecked(bl);
        this.activity.views.unitSwitch2.setChecked(bl);
        this.activity.updateReadings();
        AppConfig.setPref(this.activity, "temperatureUnit", bl ? "true" : "false");
    }
}
