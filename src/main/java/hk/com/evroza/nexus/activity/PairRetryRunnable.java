/*
 * Runs 500 ms after PairRetryCallback sees a rejected or missing reply. It passes that callback's
 * saved resData, unchanged, to PairActivity.setDeviceTimezone.
 */
package hk.com.evroza.nexus.activity;

final class PairRetryRunnable implements Runnable {
    final PairRetryCallback parentCallback;

    PairRetryRunnable(PairRetryCallback callback) {
        this.parentCallback = callback;
    }

    @Override
    public void run() {
        this.parentCallback.pairActivity.setDeviceTimezone(this.parentCallback.resData);
    }
}
