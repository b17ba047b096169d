/*
 * OK-button handler of the delete-device dialog: it deletes the device at the long-pressed
 * position through the fragment's device manager.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

import hk.com.evroza.nexus.device.Device;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final int position;
    final DeviceLongClickListener parent;

    DeleteConfirmListener(DeviceLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position was captured at long-click time and is looked up in the devices list only
        // now, when OK is pressed.
        parent.fragment.deviceManager.deleteDevice(((Device) parent.fragment.devices.get(position)).id);
    }
}
