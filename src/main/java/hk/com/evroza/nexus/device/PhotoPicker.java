/*
 * Launches gallery, camera, crop and default-icon activities from the given Activity with request
 * codes 1, 0, 3 and 2. The Activity's onActivityResult must tell the results apart by these codes.
 * takePhoto and cropImage first set imagePath, imageFile and cropUri to a new timestamped JPEG
 * under PIC_DIR, where the other activity writes its result.
 */
package hk.com.evroza.nexus.device;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import hk.com.evroza.nexus.activity.DefaultIconSelectActivity;
import hk.com.evroza.nexus.common.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoPicker {

	private Activity activity;
	private Uri cropUri;

	public File imageFile;
	public String imagePath;
	public Uri cameraUri;

	/**
	 * Computed once when the class loads.
	 */
	public static final String PIC_DIR = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Smart/Pic/";

	public PhotoPicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Request code 1, through a chooser of apps that can open any image type.
	 */
	public final void pickFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "Choose picture"), 1);
	}

	public final void cropImage(Uri uri) {

		Uri output = null;
		// With external storage not mounted, no output file is set and the file fields keep their
		// previous values.
		if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			output = null;
		}
		else {
			File dir = new File(PIC_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The timestamp has one-second resolution, so two calls within the same second produce
			// the same file name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			String imagePath = null;
			String uriPath = Uri.decode(uri.toString());
			String sdcardPathSchemeStart = "file:///sdcard" + File.separator;
			String sdcardPathSchemeStartSamsungI9500 = "file:///mnt/sdcard" + File.separator;
			if (uriPath.startsWith(sdcardPathSchemeStart)) {
				imagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + uriPath.substring(sdcardPathSchemeStart.length());
			}
			else if (uriPath.startsWith(sdcardPathSchemeStartSamsungI9500)) {
				imagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + uriPath.substring(sdcardPathSchemeStartSamsungI9500.length());
			}
			if (StringUtils.isEmpty(imagePath)) {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
						imagePath = cursor.getString(column_index);
					}
				}
			}

			String path = "osc_crop_" + date + ".jpg";
			this.imagePath = PIC_DIR + path;
			imageFile = new File(this.imagePath);
			cropUri = Uri.fromFile(imageFile);
			output = cropUri;
		}

		// Asks for a square 1:1 crop scaled to 200 by 200 pixels and saved as JPEG. The "output"
		// extra names the file to write.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Request code 0.
	 */
	public final void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Uri output = null;
		// When storage is not mounted, it shows a toast but still starts the camera with a null
		// output. The fields keep their old values.
		if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, "Cannot save photo , please check the external SD card.", Toast.LENGTH_SHORT).show();
		}
		else {
			File dir = new File(PIC_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			String path = "osc_camera_" + date + ".jpg";
			imagePath = PIC_DIR + path;
			imageFile = new File(imagePath);
			cropUri = Uri.fromFile(imageFile);
			// cameraUri records where the camera will write this photo.
			cameraUri = cropUri;
			output = cropUri;
		}
		intent.putExtra("output", output);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Request code 2, handled by the caller's onActivityResult.
	 */
	public final void selectDefaultIcon() {
		Intent intent = new Intent(activity, DefaultIconSelectActivity.class);
		activity.startActivityForResult(intent, 2);
	}

}
