/*
 * Sets a given bitmap on the device icon view. BitmapLoadTask posts it to the UI thread because
 * views may be touched only there.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;

final class ShowBitmapRunnable implements Runnable
{
	final Bitmap bitmap;
	final BitmapLoadTask task;
	
	ShowBitmapRunnable(BitmapLoadTask t, Bitmap b)
	{
		this.task = t;
		this.bitmap = b;
	}
	
	public final void run()
	{
		this.task.activity.views.iconView.setImageBitmap(bitmap);
	}
}
