/*
 * Handles a choice in the device detail image dialog: each click builds a new PhotoPicker bound to
 * the activity and stores it in imagePicker, then index 0 picks from the gallery, 1 takes a photo
 * and 2 selects a default icon.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import hk.com.evroza.nexus.device.PhotoPicker;

final class DeviceDetailDialogListener implements DialogInterface.OnClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailDialogListener(final DeviceDetailActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	// The picker is replaced on every click, even when which is outside 0–2 and no action
    	// follows.
    	this.activity.imagePicker = new PhotoPicker(this.activity);

    	if (which == 0) {
    		this.activity.imagePicker.pickFromGallery();
    	} else { if (which == 1) {
    		this.activity.imagePicker.takePhoto();
    	} else { if (which == 2) {
    		this.activity.imagePicker.selectDefaultIcon();
    	} } }
    }
}
