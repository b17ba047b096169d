/*
 * Main menu whose four image buttons share one MenuClickListener, which receives the clicked view
 * to tell them apart. The screen is locked to portrait, and each resume reloads AppConfig.userId
 * from preferences and resets the button images. Back exits the whole process.
 */
package hk.com.evroza.nexus.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.util.PrefsUtil;

public class MenuActivity extends InstrumentedActivity {
	ImageView sensorButton;
	ImageView socketButton;

	ImageView cameraButton;
	ImageView profileButton;
	

	View.OnClickListener clickListener = new MenuClickListener(this);
	
	/**
	 * System.exit(0) ends the whole process after the default back handling, not only this
	 * activity.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		System.exit(0);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		

		sensorButton = (ImageView)findViewById(R.id.btn_sensor_page);
		socketButton = (ImageView)findViewById(R.id.btn_socket_page);
		profileButton = (ImageView)findViewById(R.id.btn_profile_page);
		cameraButton = (ImageView)findViewById(R.id.btn_camera);
		sensorButton.setOnClickListener(clickListener);
		socketButton.setOnClickListener(clickListener);
		profileButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
	}

	/**
	 * onLowMemory, onTrimMemory and onResume each request a garbage collection with System.gc,
	 * which the runtime may treat only as a hint.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
	
	protected void onResume() {
		super.onResume();
		System.gc();
		// Refreshed from preferences on each resume, so it reflects the stored USERID whenever the
		// menu returns to the foreground.
		AppConfig.userId = PrefsUtil.getString(getApplication(), "USERID");

		sensorButton.setImageResource(R.drawable.menu_sensor_tag);
		socketButton.setImageResource(R.drawable.menu_power_socket);
		profileButton.setImageResource(R.drawable.menu_profile);
		cameraButton.setImageResource(R.drawable.menu_camera);
		
		// Below API level 22 the same images are set a second time, through
		// Resources.getDrawable(int).
		if(Build.VERSION.SDK_INT<22){
			sensorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_sensor_tag));
			socketButton.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_power_socket));
			profileButton.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_profile));
			cameraButton.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_camera));	
		}
	
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		System.gc();
	}
}
