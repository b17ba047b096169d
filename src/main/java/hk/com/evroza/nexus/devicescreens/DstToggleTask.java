/*
 * Sends the inverse of the DST button's current state: an activated button sends "0", otherwise
 * "1". The button itself changes only when DstToggleCallback handles the reply.
 */
package hk.com.evroza.nexus.devicescreens;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class DstToggleTask implements Runnable {
    final SchedulerFragment scheduler;

    DstToggleTask(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void run() {
        String dst = "0";
        if (!this.scheduler.dstButton.isActivated()) {
            dst = "1";
        }
        ApiRequests.setDaylightSaving(this.scheduler.aQuery,
                PrefsUtil.getString(this.scheduler.getActivity(), "USERID"), this.scheduler.device.id, dst, new DstToggleCallback(this));
    }
}
