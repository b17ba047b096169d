/*
 * Background task that loads a chosen image file, uploads it for the device and, when the server
 * accepts, rounds the bitmap, stores it in device.picture and posts SocketDetailImageUpdater to
 * show it.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.common.AppContext;
import hk.com.evroza.nexus.common.BitmapUtil;
import hk.com.evroza.nexus.common.CrashHandler;
import hk.com.evroza.nexus.common.ImageUploader;
import hk.com.evroza.nexus.common.StringUtils;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class SocketDetailImageTask extends
		AsyncTask<Object, Object, String> {
	final File imageFile;
	final SocketDetailViewActivity activity;
	final String path;

	SocketDetailImageTask(final SocketDetailViewActivity activity,
			final String path,
			final File imageFile) {
		this.activity = activity;
		this.path = path;
		this.imageFile = imageFile;
	}

	private String prepareBitmap() {
		Bitmap bitmap = null;

		// Nothing is loaded or uploaded unless the path is non-empty and the file exists; a null
		// bitmap from loadScaledBitmap also skips the upload.
		if (!StringUtils.isEmpty(this.path)
				&& this.imageFile.exists()) {
			bitmap = BitmapUtil.loadScaledBitmap(this.path);
		}

		if (bitmap != null) {
			try {
				final AppContext appContext = (AppContext) this.activity.getApplication();
				// The file itself is uploaded, not the scaled bitmap, and the reply string is
				// parsed as JSON and checked before anything changes.
				final String ret = ImageUploader.uploadPicture(appContext, this.imageFile,
						this.activity.deviceId, AppConfig.userId);
				final JSONObject data = new JSONObject(ret);
				ApiRequests.checkResponse(data);
				// Reached only if checkResponse returns normally, so a rejected upload leaves
				// device.picture and the view untouched.
				bitmap = Device.makeRounded(bitmap);
				this.activity.device.picture = bitmap;
				// This runs on the task's background thread, so the view update is posted with
				// runOnUiThread.
				this.activity.runOnUiThread(new SocketDetailImageUpdater(this,
						bitmap));
			} catch (final JSONException e) {
				// toasts have to be shown from the UI thread
				final String message = e.getLocalizedMessage();
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SocketDetailImageTask.this.activity.appContext,
								message,
								Toast.LENGTH_SHORT).show();
					}
				});
				e.printStackTrace();
			} catch (final CrashHandler e) {
				e.printStackTrace();
			}
		}

		// The result is always null; all output goes through the activity's fields and posted
		// runnables.
		return null;
	}

	@Override
	protected final String doInBackground(final Object... params) {
		return this.prepareBitmap();
	}
}
