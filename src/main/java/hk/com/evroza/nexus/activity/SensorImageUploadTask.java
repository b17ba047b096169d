/*
 * Uploads a new sensor picture off the UI thread. If the device id is not empty and the image file
 * exists, it loads a scaled bitmap, rounds it and shows it at once through BitmapUpdater. It then
 * uploads the file, and a passing reply makes the rounded bitmap the sensor's stored picture. On a
 * JSONException or CrashHandler failure it restores the stored picture and shows the error in a
 * toast. The task returns null in every case.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.common.AppContext;
import hk.com.evroza.nexus.common.BitmapUtil;
import hk.com.evroza.nexus.common.CrashHandler;
import hk.com.evroza.nexus.common.ImageUploader;
import hk.com.evroza.nexus.common.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class SensorImageUploadTask extends AsyncTask
{
	final SensorTemperatureActivity activity;
	final String deviceId;
	final File imageFile;

	SensorImageUploadTask(SensorTemperatureActivity sensortemperatureactivity, String s, File file)
	{			
		activity = sensortemperatureactivity;
		deviceId = s;
		imageFile = file;
	}

	private String uploadImage()
	{
        Bitmap bitmap;
        if(!StringUtils.isEmpty(deviceId) && imageFile.exists())
            bitmap = BitmapUtil.loadScaledBitmap(deviceId);
        else
            bitmap = null;
        if(bitmap != null)
        {
            bitmap = Device.makeRounded(bitmap);
            try
            {
                // The preview is posted to the UI thread before the upload; a failed upload takes
                // it back.
                activity.runOnUiThread(new BitmapUpdater(this, bitmap));
                String s = ImageUploader.uploadPicture((AppContext)activity.getApplicationContext(), imageFile, activity.sensorData.id, AppConfig.userId);
                ApiRequests.checkResponse(new JSONObject(s));
                // Stored only after the server accepts the upload, so sensorData.picture holds the
                // last accepted picture for the failure path.
                activity.sensorData.picture = bitmap;
            }
            catch(JSONException | CrashHandler e)
            {
                e.printStackTrace();
                // A failed upload puts the saved picture back and tells the user why.
                final String message = e.getLocalizedMessage();
                activity.runOnUiThread(new BitmapUpdater(this, activity.sensorData.picture));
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
	protected final Object doInBackground(Object aobj[])
	{
		return uploadImage();
	}
}
