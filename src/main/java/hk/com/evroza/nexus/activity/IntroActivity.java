/*
 * Shows one device's details and status history. onCreate looks up the Device for the DEVICEID
 * extra, binds its title, id, version, picture and alarm state through bindDevice, and attaches a
 * HistoryListAdapter over historyList. The click listeners built with the instance handle the
 * alarm toggle, exit, picture change, rename and mode cycling. onResume shows the progress bar and
 * posts refreshTask, and onPause removes it. Picture changes come back through onActivityResult,
 * which crops with PhotoPicker or uploads through BitmapLoadTask.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hk.com.evroza.nexus.adapters.HistoryListAdapter;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.PhotoPicker;

@Deprecated
public class IntroActivity extends Activity {
	
	AQuery query;
	String deviceId;
	Device device;
	HistoryListAdapter historyAdapter;
	String userId;
	Context context;

	IntroViewHolder views;
	List historyList = new ArrayList();
	PhotoPicker imagePicker;
	EditText inputField;

	/**
	 * Built at field initialization, so it holds this activity before onCreate runs; onResume
	 * posts it and onPause removes it.
	 */
	Runnable refreshTask = new IntroRunnable(this);
	
    /**
     * All five listeners receive this activity when the instance is constructed and are attached
     * to views in onCreate.
     */
    private OnClickListener alarmListener = new DeviceToggleClickListener(this);
    private OnClickListener backListener = new ExitClickListener(this);
    private OnClickListener picListener = new ChangeImageClickListener(this);
    private OnClickListener titleListener = new RenameClickListener(this);
    private OnClickListener senseListener = new ModeCycleClickListener(this);
    
    /**
     * The subtitle nests one format in another: the id, two spaces and the formatted
     * deviceDetail_version string make up the label that fills deviceDetail_id.
     */
    final void bindDevice()
    { 
        String idLabel = this.device.id + "  " + String.format(getResources().getString(R.string.deviceDetail_version), new Object[] { this.device.version });
        
        this.views.detailView.setText(this.device.title);
        this.views.titleView.setText(this.device.title);
        this.views.subtitleView.setText(String.format(getResources().getString(R.string.deviceDetail_id), new Object[] { idLabel }));
        this.views.iconView.setImageBitmap(this.device.picture);

        // The sensitivity button shows only when the device has more than one level; INVISIBLE
        // keeps its space in the layout, unlike GONE.
        if (this.device.sensitivityLevels > 1)
        {
            this.views.actionView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.views.actionView.setVisibility(View.INVISIBLE);
        }

        this.views.actionView.setImageResource(this.device.getIconResId());
        
        // Green alarm icon when localAlarm is set, the off icon otherwise.
        if (this.device.localAlarm)
        {
            this.views.statusView.setImageResource(R.drawable.button_alarm_green);
        }
        else
        {
            this.views.statusView.setImageResource(R.drawable.button_alarm_off);
        }
    }
    
    private void uploadImage(String url, File picFile)
    {
    	new BitmapLoadTask(this, url, picFile).execute();
    }

    /**
     * Replaces the adapter's contents with historyList and calls notifyDataSetInvalidated so the
     * ListView rebuilds its rows.
     */
    static void refreshHistory(IntroActivity activity)
    {
    	activity.historyAdapter.clear();
    	activity.historyAdapter.addAll(activity.historyList);
    	activity.historyAdapter.notifyDataSetInvalidated();
    }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK, a cancelled pick included, is ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            // Codes 0 and 1 go to cropping, from imagePicker.cameraUri or the returned Intent's
            // data URI. Codes 2 and 3 upload either the file named by the image extra under
            // PhotoPicker.PIC_DIR, or the picker's own imagePath and imageFile.
            case 0:
            	this.imagePicker.cropImage(this.imagePicker.cameraUri);
	        	break;
            case 1:
            	Uri imageUri = data.getData();                	
            	this.imagePicker.cropImage(imageUri);
            	break;
            case 2:
            	String fileName = data.getStringExtra("image");
            	// PIC_DIR is joined by plain concatenation, so it must end with a path separator
            	// for the file path to be valid.
            	String fileUrl = PhotoPicker.PIC_DIR + fileName;
            	File picFile = new File(fileUrl);
            	uploadImage(fileUrl, picFile);
            	break;
            case 3:
            	uploadImage(this.imagePicker.imagePath, this.imagePicker.imageFile);
            	break;
            default:
            	break;
            }
        }
    }

	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.intro);
		// The application context is stored here, not the activity.
		this.context = getApplicationContext();	
		super.onCreate(savedInstanceState);
		this.query = new AQuery(this);
		deviceId = getIntent().getStringExtra("DEVICEID");
		userId = getIntent().getStringExtra("USERID");
		// bindDevice at the end of onCreate dereferences device, so findDevice must return a
		// Device for this DEVICEID.
		device = DeviceManager.findDevice(deviceId);

		views = new IntroViewHolder(this);
		
		views.iconView = (ImageView)findViewById(R.id.details_device_pic);
		views.titleView = (TextView)findViewById(R.id.details_device_title);
		views.detailView = (TextView)findViewById(R.id.intro_head_title);
		views.subtitleView = (TextView)findViewById(R.id.details_device_id);
		views.badgeView = (ImageView)findViewById(R.id.intro_back);
		views.listView = (ListView)findViewById(R.id.history_listView);
		views.statusView = (ImageView)findViewById(R.id.btn_locanAlarm);
		views.actionView = (ImageView)findViewById(R.id.btn_sense);	   
		views.progressBar = (ProgressBar)findViewById(R.id.detailPageHistoryLoading);
		
		
		// The adapter is given the same historyList instance, and the device is set on it
		// directly.
		historyAdapter = new HistoryListAdapter(this, R.id.history_listView, historyList);
        historyAdapter.device = device;
        
		views.listView.setAdapter(historyAdapter);
		views.badgeView.setOnClickListener(backListener);
		views.titleView.setOnClickListener(titleListener);
		views.iconView.setOnClickListener(picListener);
		views.statusView.setOnClickListener(alarmListener);
		views.actionView.setOnClickListener(senseListener);
		
		this.bindDevice();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending post keeps refreshTask from running while the screen is paused.
		AQUtility.removePost(refreshTask);
	}

	protected void onResume() {
		super.onResume();
		views.progressBar.animate();
		views.progressBar.setVisibility(View.VISIBLE);
		AQUtility.post(refreshTask);
		
	}

    public void startActivityForResult(Intent intent, int requestCode)
    {
    	super.startActivityForResult(intent, requestCode);
    }
	
}
