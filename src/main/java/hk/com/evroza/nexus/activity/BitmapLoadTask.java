/*
 * Loads a picture file in the background, shows it rounded in the device icon at once, uploads it,
 * and keeps it as the device picture only when the server accepts the upload. doInBackground runs
 * on a worker thread, so every view change is posted through runOnUiThread. The task reads the
 * activity's deviceId, userId and device fields. On a JSON or CrashHandler failure, the icon goes
 * back to the earlier device.picture and the error message is toasted.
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
import hk.com.evroza.nexus.device.Device;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class BitmapLoadTask extends AsyncTask<Void, Void, String>
{
	final File imageFile;
	final String imagePath;
	final IntroActivity activity;
	
	BitmapLoadTask(IntroActivity a1,String a2, File a3)
	{
		this.imagePath = a2;
		this.activity = a1;
		this.imageFile = a3;
	}
	
	private String loadBitmap() {
		Bitmap bitmap = null;
		
		// Both a non-empty path and an existing file are needed; otherwise bitmap stays null and
		// nothing is shown or uploaded.
		if (!StringUtils.isEmpty(this.imagePath) && this.imageFile.exists()) {
			bitmap = BitmapUtil.loadScaledBitmap(this.imagePath);
		}
		
		if (bitmap != null) {
			Bitmap roundedBitmap = Device.makeRounded(bitmap);
			
			try {
				// The rounded preview appears before the upload finishes, which is why the catch
				// block has to restore the old picture.
				this.activity.runOnUiThread(new ShowBitmapRunnable(this, roundedBitmap));
				
				String result = ImageUploader.uploadPicture(((AppContext) activity.getApplicationContext()), imageFile,
						this.activity.deviceId, this.activity.userId);
				
				JSONObject res = new JSONObject(result);
				
				ApiRequests.checkResponse(res);
				
				// This is assigned only after checkResponse returns, so when the catch block reads
				// device.picture it still holds the previous picture.
				this.activity.device.picture = roundedBitmap;
			} catch (JSONException | CrashHandler e) {
				e.printStackTrace();
				// A failed upload puts the saved picture back and tells the user why.
				final String message = e.getLocalizedMessage();
				this.activity.runOnUiThread(new ShowBitmapRunnable(this, this.activity.device.picture));
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		
		// The result is always null; the outcome reaches the user only through the UI posts above.
		return null;
	}
	
	/*
	 * Decoding and uploading the picture run off the UI thread.
	 */
	@Override
	protected String doInBackground(Void... params) {
		return loadBitmap();
	}
}
