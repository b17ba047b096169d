/*
 * Icon chooser: twelve icon views share one click listener and the back view has another, and both
 * are created with this activity as field initializers. saveIcon writes the given bitmap as a PNG
 * under the external storage's Smart/Pic folder. It then returns the file name under the key
 * "image" and finishes the activity. When storage is not mounted it only shows a toast, and the
 * activity stays open.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DefaultIconSelectActivity extends Activity {
	private View.OnClickListener iconClickListener = new IconClickListener(this);
	private View.OnClickListener backClickListener = new DefaultIconCancelListener(this);

	/** Saves the chosen icon to external storage and returns its file name as the result. */
	static void saveIcon(DefaultIconSelectActivity activity, Bitmap bitmap) {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Smart/Pic/";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(dir);
			if (!file.exists()) {
				// mkdirs also creates any missing parent folders on the way to Pic.
				file.mkdirs();
			}
			FileOutputStream stream;
			try {
				// The name is fixed, so each save overwrites the previous image.png.
				stream = new FileOutputStream(dir + "image.png");
			} catch (FileNotFoundException e) {
				// A file that cannot be opened is told like unmounted storage: no result is set.
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "Cannot save photo , please check the external SD card.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			Bundle bundle = new Bundle();
			// DeviceDetailActivity reads this name for request code 2 and puts PhotoPicker.PIC_DIR
			// in front of it to rebuild the full path.
			bundle.putString("image", "image.png");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The result is set before finish so that the caller receives it in onActivityResult.
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "Cannot save photo , please check the external SD card.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first: every findViewById below looks in this layout and would
		// return null without it.
		setContentView(R.layout.activity_default_icon_select);
		
		TextView title = (TextView) findViewById(R.id.intro_head_title);
		title.setText(getString(R.string.deviceDetail_changeImage_defaultIcons));
		
		findViewById(R.id.iconTag).setOnClickListener(iconClickListener);
		findViewById(R.id.iconSocket).setOnClickListener(iconClickListener);
		findViewById(R.id.iconDoor).setOnClickListener(iconClickListener);
		findViewById(R.id.iconWindows).setOnClickListener(iconClickListener);
		findViewById(R.id.iconLamp).setOnClickListener(iconClickListener);
		findViewById(R.id.iconLight).setOnClickListener(iconClickListener);
		findViewById(R.id.iconFan).setOnClickListener(iconClickListener);
		findViewById(R.id.iconHeater).setOnClickListener(iconClickListener);
		findViewById(R.id.iconPrinter).setOnClickListener(iconClickListener);
		findViewById(R.id.iconMonitor).setOnClickListener(iconClickListener);
		findViewById(R.id.iconComputer).setOnClickListener(iconClickListener);
		findViewById(R.id.iconStrip).setOnClickListener(iconClickListener);
		findViewById(R.id.intro_back).setOnClickListener(backClickListener);
	}

}
