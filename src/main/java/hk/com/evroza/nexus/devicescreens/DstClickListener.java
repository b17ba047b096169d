/*
 * Forwards a click on the DST button to the scheduler's dstToggleTask, which asks the server for
 * the opposite setting.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class DstClickListener implements View.OnClickListener {
    final SchedulerFragment scheduler;

    DstClickListener(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.scheduler.dstToggleTask.run();
    }
}
