/*
 * Runnable that calls the temperature fragment's clearLoading; the sensor listener posts it to the
 * UI thread when its channel closes.
 */
package hk.com.evroza.nexus.devicescreens;

final class ClearTemperatureTask implements Runnable {
    final TemperatureSensorListener sensorListener;

    ClearTemperatureTask(TemperatureSensorListener listener) {
        this.sensorListener = listener;
    }

    @Override
    public final void run() {
        this.sensorListener.temperature.clearLoading();
    }
}
