/*
 * Runs on SchedulerFragment's background thread, calling updateClock once a second until an
 * exception, such as the interrupt sent from onDestroy, ends the loop.
 */
package hk.com.evroza.nexus.devicescreens;

final class ClockTicker implements Runnable {
    final SchedulerFragment scheduler;

    ClockTicker(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                this.scheduler.updateClock();
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
