/*
 * Confirms deleting one device from the socket list: any button routed here asks deviceRepo to
 * delete the device by its id, whatever which is.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import hk.com.evroza.nexus.device.MultiChannelDevice;

final class SocketListDeleteDialogListener implements DialogInterface.OnClickListener {
	final SocketListActivity activity;
	final MultiChannelDevice device;

	SocketListDeleteDialogListener(final SocketListActivity activity,
			final MultiChannelDevice device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.deviceRepo.deleteDevice(this.device.id);
	}
}
