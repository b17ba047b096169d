/*
 * Runnable that shows the uploaded, rounded bitmap in the socket detail deviceImage view;
 * SocketDetailImageTask posts it to the UI thread.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;

final class SocketDetailImageUpdater implements Runnable {
	final Bitmap bitmap;
	final SocketDetailImageTask owner;

	SocketDetailImageUpdater(final SocketDetailImageTask owner, final Bitmap bitmap) {
		this.bitmap = bitmap;
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.views.deviceImage.setImageBitmap(this.bitmap);
	}
}
