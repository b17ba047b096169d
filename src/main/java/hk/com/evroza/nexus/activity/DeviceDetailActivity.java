/*
 * Screen for one device, chosen by the DEVICEID intent extra. onCreate starts the
 * getDeviceFeverDetails request and wires the header views to listener objects that hold this
 * activity. It also fills a pager with a history page, a scheduler page for app versions 102 and
 * 106, and a temperature page for temperature devices. refreshViews copies the device fields into
 * the header, and the static helpers serve the listeners. onActivityResult turns camera, file,
 * crop and default icon results into a crop step or an image upload.
 */
package hk.com.evroza.nexus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.DeviceType;
import hk.com.evroza.nexus.device.PhotoPicker;
import hk.com.evroza.nexus.network.UdpSender;
import hk.com.evroza.nexus.devicescreens.DeviceHistoryFragment;
import hk.com.evroza.nexus.devicescreens.DevicePageFragment;
import hk.com.evroza.nexus.devicescreens.SchedulerFragment;
import hk.com.evroza.nexus.devicescreens.ItemType;
import hk.com.evroza.nexus.devicescreens.TemperatureFragment;

import java.io.File;
import java.util.ArrayList;

public class DeviceDetailActivity extends FragmentActivity {	
	AQuery query;
	Context context;
	PhotoPicker imagePicker;
	Device device;
	String imagePath = null;
	String deviceTimezone;
	DeviceDetailPagerAdapter pagerAdapter;
	DetailViews views;	
	/**
	 * These are field initializers, so they exist before onCreate runs; the static helpers below
	 * reach the package-private fields through the activity they hold.
	 */
	private View.OnClickListener backListener = new DeviceDetailDoneListener(this);
	private View.OnClickListener picListener = new DeviceImagePickListener(this);
	private View.OnClickListener alarmListener = new DeviceToggleListener(this);
	private View.OnClickListener senseListener = new DeviceActionClickListener(this);
	private View.OnClickListener titleListener = new DeviceRenameListener(this);
	private View.OnClickListener arrowListener = new DevicePageNavListener(this);
	private AjaxCallback statusCallback = new DeviceDetailTimezoneCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_detail);
		query = new AQuery(this);
		context = this;
		// The next line reads device.id, so the extra must name a device that DeviceManager can
		// find.
		device = DeviceManager.findDevice(getIntent().getStringExtra("DEVICEID"));		
		ApiRequests.getDeviceFeverDetails(query, device.id, statusCallback);			
		
		views = new DetailViews();		  
		views.devicePic = (ImageView) findViewById(R.id.details_device_pic);
		views.deviceTitle = (TextView) findViewById(R.id.details_device_title);
		views.headTitle = (TextView) findViewById(R.id.intro_head_title);
		views.deviceId = (TextView) findViewById(R.id.details_device_id);
		views.backButton = (ImageView) findViewById(R.id.intro_back);
	    views.alarmButton = (ImageView) findViewById(R.id.btn_locanAlarm);
	    views.senseButton = (ImageView) findViewById(R.id.btn_sense);
	    views.subScreenTitle = (TextView) findViewById(R.id.subScreenTitle);
	    views.subScreen = (ViewPager) findViewById(R.id.subScreen);
	    views.arrowLeft = (ImageView) findViewById(R.id.arrowLeft);
	    views.arrowRight = (ImageView) findViewById(R.id.arrowRight);
	    views.backButton.setOnClickListener(backListener);						    
	    views.deviceTitle.setOnClickListener(titleListener);
	    views.devicePic.setOnClickListener(picListener);
	    views.alarmButton.setOnClickListener(alarmListener);
	    views.senseButton.setOnClickListener(senseListener);
	    views.arrowLeft.setOnClickListener(arrowListener);
	    views.arrowRight.setOnClickListener(arrowListener);

		pagerAdapter = new DeviceDetailPagerAdapter(this, getSupportFragmentManager());	    		
		DeviceHistoryFragment hf = new DeviceHistoryFragment();
		pagerAdapter.addFragment(hf);
		// Pages are added in display order: history is always page 0, the scheduler follows only
		// for version 102 or 106, and the temperature page comes last.
		if(AppConfig.appVersion.equals("102")||AppConfig.appVersion.equals("106")){	    	
			SchedulerFragment sf = new SchedulerFragment();
			pagerAdapter.addFragment(sf);
		}
		
		if (device.mode == DeviceType.TEMPERATURE){
			TemperatureFragment tf = new TemperatureFragment();
			pagerAdapter.addFragment(tf);
		}
		views.subScreen.setAdapter(pagerAdapter);
		views.subScreen.addOnPageChangeListener(pagerAdapter);
		// ViewPager fires no page change for the page it starts on, so the current fragment is
		// marked active here by hand.
		pagerAdapter.getCurrentFragment().markActive();	
		// The right arrow appears only when there is a second page to reach; with the history page
		// alone it keeps its layout visibility.
		if(pagerAdapter.fragments.size()>1){
			views.arrowRight.setVisibility(View.VISIBLE);
		}
		refreshViews();
	}	
	final void refreshViews() {
		views.headTitle.setText(device.title);
		views.deviceTitle.setText(device.title);
		// The version string is formatted first and appended to the id after two spaces, so id A1
		// fills deviceDetail_id with "A1  " followed by the formatted version.
		views.deviceId.setText(String.format(getResources().getString(R.string.deviceDetail_id), device.id+"  "+String.format(getResources().getString(R.string.deviceDetail_version), device.version)));
		views.devicePic.setImageBitmap(device.picture);		
		if(device.localAlarm){
			views.alarmButton.setImageResource(R.drawable.button_alarm_green);
		}else{
			views.alarmButton.setImageResource(R.drawable.button_alarm_off);
		}
		// The sense button shows only for devices with more than one sensitivity level. A
		// temperature device without levels gets the test-off image and keeps its current
		// visibility, and any other device hides the button.
		if(device.sensitivityLevels>1){
			views.senseButton.setVisibility(View.VISIBLE);
			views.senseButton.setImageResource(device.getIconResId());
		}else{
			if(device.mode==DeviceType.TEMPERATURE){
				views.senseButton.setImageResource(R.drawable.button_temperature_test_off);
			}else{
				views.senseButton.setVisibility(View.INVISIBLE);
			}
		}
	}	

	/** Sends the next sensitivity level, wrapping around to 0 after the last one. */
	static void changeSensitivity(DeviceDetailActivity activity) {
		int level;
		// The level wraps at the level count: with 3 levels, sensitivity 1 sends 2 and sensitivity
		// 2 sends 0.
		if (activity.device.sensitivity + 1 >= activity.device.sensitivityLevels) {
			level = 0;
		} else {
			level = activity.device.sensitivity + 1;
		}
		// The level is sent as two upper-case hex digits, so 10 becomes "0A".
		String levelHex = String.format("%02X", Integer.valueOf(level));
		// The callback receives the level it sent and shows a progress dialog while the command is
		// pending.
		ApiRequests.updateCommandValue(activity.query, AppConfig.userId, activity.device.id, "S", levelHex,
				(AjaxCallback) new DeviceDetailSensitivityCallback(activity, level).progress(ProgressDialogs.createProgressDialog(activity.context)));
	}

	/** Starts listening for temperature test packets and shows the temperature page. */
	static void startTemperatureTest(DeviceDetailActivity activity) {
		Toast.makeText(activity.getApplicationContext(), "Test mode Start", Toast.LENGTH_SHORT).show();
		DeviceDetailPagerAdapter adapter = activity.pagerAdapter;
		int temperatureType = ItemType.TEMPERATURE;
		DevicePageFragment found = null;
		// keeps the last page of the temperature type
		for (DevicePageFragment fragment : (ArrayList<DevicePageFragment>) adapter.fragments) {
			if (fragment.getType() != temperatureType) {
				fragment = found;
			}
			found = fragment;
		}
		// Only temperature devices get a TemperatureFragment page, so this cast holds only when
		// the helper runs for such a device.
		TemperatureFragment temperatureFragment = (TemperatureFragment) found;
		ImageView testButton = activity.views.senseButton;
		// This value is the receive timeout in milliseconds: the listener on port 7005 stops after
		// 60 seconds without a packet.
		temperatureFragment.temperatureValue = 60000;
		temperatureFragment.reading = new UdpSender(temperatureFragment.temperatureValue, temperatureFragment.sensorListener);
		temperatureFragment.reading.startReceiving();
		temperatureFragment.loadingIcon = testButton;
		// The sense button's image is made transparent so that the animated background shows in
		// its place as a loading indicator.
		temperatureFragment.loadingIcon.setImageAlpha(0);
		temperatureFragment.loadingIcon.setBackgroundResource(R.drawable.temperature_test_mode);
		((AnimationDrawable) temperatureFragment.loadingIcon.getBackground()).start();
		activity.views.subScreen.setCurrentItem(temperatureFragment.position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results of any request are ignored, including the crop step.
		if (resultCode != RESULT_OK) {			
			return;
		}
		// Camera and file results go to the cropper, whose own result arrives as code 3 and is
		// uploaded; code 2 comes from the default icon chooser.
		switch (requestCode) {
		case 0: // camera
			imagePicker.cropImage(imagePicker.cameraUri);
			break;

		case 1: // file
			Uri uri = data.getData();
			imagePicker.cropImage(uri);
			break;
		case 3: // crop
			this.uploadImage(imagePicker.imagePath, imagePicker.imageFile);
			break;
		case 2: // default icon
			// The chooser returns only a file name such as image.png, which becomes PIC_DIR
			// followed by image.png.
			String defaultImage = PhotoPicker.PIC_DIR+data.getStringExtra("image");
			uploadImage(defaultImage, new File(defaultImage));
			break;
		}
	}
	
	private void uploadImage(String path, File imageFile){
		DeviceImageLoadTask deviceImageLoadTask = new DeviceImageLoadTask(DeviceDetailActivity.this, path, imageFile);
		deviceImageLoadTask.execute(new String[0]);
	}	
	class DetailViews {
		ImageView devicePic, backButton, alarmButton, senseButton, arrowLeft, arrowRight;	
		TextView deviceTitle, deviceId, headTitle, subScreenTitle; 
		ViewPager subScreen;
	}	
	@Override
	protected void onResume() {		
		super.onResume();
		// Refreshes the visible page on every resume, including after returning from a picker; on
		// the first resume the pager has not built the page's views yet.
		if (pagerAdapter.getCurrentFragment().getView() != null) {
			pagerAdapter.getCurrentFragment().refresh();
		}
	}
}
