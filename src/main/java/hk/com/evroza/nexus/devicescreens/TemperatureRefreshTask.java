/*
 * Runnable that redraws the temperature page; setTemperature posts it so updateDisplay runs on the
 * UI thread.
 */
package hk.com.evroza.nexus.devicescreens;

final class TemperatureRefreshTask implements Runnable {
    final TemperatureFragment temperature;

    TemperatureRefreshTask(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void run() {
        this.temperature.updateDisplay();
    }
}
