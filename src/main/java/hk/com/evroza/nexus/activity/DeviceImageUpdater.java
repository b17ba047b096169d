/*
 * Sets a given bitmap on the device picture view; DeviceImageLoadTask posts it to the UI thread
 * both to show a new image and to restore the old one.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;

final class DeviceImageUpdater implements Runnable {

	final DeviceImageLoadTask task;
	final Bitmap bitmap;
	
	DeviceImageUpdater(DeviceImageLoadTask task, Bitmap bitmap) {
		super();
		this.task = task;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		task.activity.views.devicePic.setImageBitmap(bitmap);
	}
	
}
