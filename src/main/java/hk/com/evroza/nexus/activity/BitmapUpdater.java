/*
 * Runnable that puts a bitmap it was given into the picImage view of the owning upload task's
 * activity, so the view is set from whichever thread runs it.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;

final class BitmapUpdater implements Runnable {
	final SensorImageUploadTask owner;

	BitmapUpdater(final SensorImageUploadTask owner, final Bitmap bitmap) {
		this.bitmap = bitmap;
		this.owner = owner;
	}

	final Bitmap bitmap;

	@Override
	public final void run() {
		owner.activity.views.picImage.setImageBitmap(this.bitmap);
	}
}
