/*
 * Handles a choice in the sensor settings image dialog: each click stores a fresh PhotoPicker in
 * imageHelper, and indices 0, 1 and 2 start gallery picking, photo capture or default icon
 * selection.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import hk.com.evroza.nexus.device.PhotoPicker;

final class SensorSettingsDialogListener implements DialogInterface.OnClickListener {
	final SensorTemperatureActivity activity;

	SensorSettingsDialogListener(final SensorTemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The helper is replaced even when which matches none of the three branches.
		this.activity.imageHelper = new PhotoPicker(this.activity);

		if (which == 0) {
			this.activity.imageHelper.pickFromGallery();
		} else { if (which == 1) {
			this.activity.imageHelper.takePhoto();
		} else { if (which == 2) {
			this.activity.imageHelper.selectDefaultIcon();
		} } }
	}
}
