/*
 * Broadcast receiver that DeviceListFragment registers for "DeviceListUpdated". Each broadcast
 * reloads the fragment's adapter through loadDevices, which does nothing while edit mode is on.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeviceListReceiver extends BroadcastReceiver {
    final DeviceListFragment fragment;

    DeviceListReceiver(DeviceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadDevices();
    }
}
