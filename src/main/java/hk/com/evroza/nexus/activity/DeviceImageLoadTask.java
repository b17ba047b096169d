/*
 * Runs off the UI thread to load the chosen image file, scale and round it, show it on the device
 * screen and upload the file for the device. On success the rounded bitmap becomes the device's
 * picture; if parsing or the upload fails, the previous device picture is put back in the view and
 * the error text is toasted. Every view change is posted with runOnUiThread, because this
 * background work cannot touch views directly.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.common.AppContext;
import hk.com.evroza.nexus.common.BitmapUtil;
import hk.com.evroza.nexus.common.CrashHandler;
import hk.com.evroza.nexus.common.ImageUploader;
import hk.com.evroza.nexus.common.StringUtils;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;

final class DeviceImageLoadTask extends AsyncTask {

	final DeviceDetailActivity activity;
	final String imagePath;
	final File imageFile;
	
	DeviceImageLoadTask(DeviceDetailActivity activity, String imagePath, File imageFile) {
		super();
		this.activity = activity;
		this.imagePath = imagePath;
		this.imageFile = imageFile;
	}
	
	/**
	 * Returns null in every case; its work is the changes to the view and the device.
	 */
	private String loadBitmap() {
		Bitmap capturable = null;
		Bitmap capturable2 = null;

		// Nothing is shown or uploaded when the path is empty, the file does not exist, or scaling
		// yields null.
		if (!StringUtils.isEmpty(imagePath) && imageFile.exists()) {
			capturable = BitmapUtil.loadScaledBitmap(imagePath);	
		}
			
		if (capturable != null) {
			capturable2 = Device.makeRounded(capturable);

			try {
				Bitmap final2 = capturable2;
				// The rounded preview is shown before the upload; a failed upload takes it back.
				activity.runOnUiThread(new DeviceImageUpdater(this, final2));
				// The upload blocks this background thread until the server answers; the reply
				// string is then parsed as JSON and checked.
				String path = ImageUploader.uploadPicture((AppContext)activity.getApplicationContext(), imageFile, activity.device.id, AppConfig.userId);
				JSONObject resultObj = new JSONObject(path);

				ApiRequests.checkResponse(resultObj);
				// The device model changes only after the server has accepted the upload.
				activity.device.picture = capturable2;
			} catch (JSONException | CrashHandler e) {
				e.printStackTrace();
				// A failed upload puts the saved picture back and tells the user why.
				final String message = e.getLocalizedMessage();
				// device.picture still holds the old bitmap here, because it is assigned only
				// after a successful check.
				activity.runOnUiThread(new DeviceImageUpdater(this, activity.device.picture));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... param) {
		return loadBitmap();
	}
	
}
