/*
 * Refresh step for IntroActivity: when online, it requests the device history for IntroCallback
 * and reposts refreshTask.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class IntroRunnable implements Runnable {
  IntroRunnable(IntroActivity owner) {
    this.owner = owner;
  }

  final IntroActivity owner;

  @Override
  public final void run() {
    if (ApiRequests.isNetworkAvailable(owner.context)) {

      ApiRequests.getDeviceHistory(owner.query, owner.deviceId,
        new IntroCallback(this));
    // Rescheduling sits inside the network check, so one offline run ends the cycle; the delay is
    // APPINTERVAL in milliseconds.
    AQUtility.postDelayed(owner.refreshTask,
        Long.parseLong(PrefsUtil.getString(owner.getApplicationContext(), "APPINTERVAL")));

    }
  }
}
