/*
 * Runs 500 ms after PairRetryCallback2 sees a rejected or missing reply. It passes that callback's
 * saved resData, unchanged, to PairActivity2.setDeviceTimezone.
 */
package hk.com.evroza.nexus.activity;

final class PairRetryRunnable2 implements Runnable {
    final PairRetryCallback2 parentCallback;

    PairRetryRunnable2(PairRetryCallback2 callback) {
        this.parentCallback = callback;
    }

    @Override
    public void run() {
        this.parentCallback.pairActivity2.setDeviceTimezone(this.parentCallback.resData);
    }
}
