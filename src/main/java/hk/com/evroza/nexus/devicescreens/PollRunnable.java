/*
 * Drives periodic refresh of DeviceHistoryFragment. It refreshes only while owner.active is set,
 * then reposts owner.refreshTask with the delay parsed from the APPINTERVAL preference whether or
 * not it refreshed, so polling continues while inactive.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.util.PrefsUtil;

final class PollRunnable implements Runnable {
    final DeviceHistoryFragment owner;

    PollRunnable(DeviceHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.active) {
            owner.refresh();
        }
        AQUtility.postDelayed(owner.refreshTask, Long.parseLong(PrefsUtil.getString(owner.context, "APPINTERVAL")));
    }
}
