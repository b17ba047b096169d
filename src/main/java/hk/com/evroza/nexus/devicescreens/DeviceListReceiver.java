package hk.com.evroza.nexus.devicescreens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the device list on each broadcast. loadDevices ignores the broadcast while edit mode is
 * on.
 */
final class DeviceListReceiver extends BroadcastReceiver {
    final DeviceListFragment fragment;

    private DeviceListReceiver(DeviceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is never read; it only selects this constructor.
     */
    DeviceListReceiver(DeviceListFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadDevices();
    }
}
