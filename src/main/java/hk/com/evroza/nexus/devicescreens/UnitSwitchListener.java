/*
 * Keeps both unit switches in step, redraws in the chosen unit and saves the choice as
 * temperatureUnit, where "true" means Fahrenheit. Setting the other switch calls this again, but
 * setChecked on an unchanged state fires no listener, so the calls stop there.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.CompoundButton;

import hk.com.evroza.nexus.device.AppConfig;

 final class UnitSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final TemperatureFragment temperature;

    UnitSwitchListener(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.temperature.views.unitSwitch1.setChecked(isChecked);
        this.temperature.views.unitSwitch2.setChecked(isChecked);
        this.temperature.updateDisplay();
        AppConfig.setPref(this.temperature
                .getActivity(), "temperatureUnit", isChecked ? "true" : "false");
    }
}
