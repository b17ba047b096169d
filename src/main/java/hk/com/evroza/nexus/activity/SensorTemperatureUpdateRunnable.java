/*
 * Redraws the sensor readings when run, so updateReadings can be posted or scheduled as a
 * Runnable.
 */
package hk.com.evroza.nexus.activity;

class SensorTemperatureUpdateRunnable
implements Runnable {

    final SensorTemperatureActivity activity;

    SensorTemperatureUpdateRunnable(SensorTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateReadings();
    }
}
