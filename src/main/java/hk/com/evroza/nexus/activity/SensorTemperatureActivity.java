/*
 * Shows one temperature sensor's details and its two readings, internal and external, each with a
 * range seek bar for its low and high trigger bounds and labels in Celsius or Fahrenheit. onCreate
 * looks up the Device by the "DEVICEID" extra, binds every view into a SensorViews holder and
 * attaches listener objects that receive this activity, then calls refreshViews, which ends in
 * updateReadings. New packed readings go through setReadings, which stores both values on the
 * shared Device and posts a UI update. onResume posts refreshTask through AQUtility and onPause
 * removes it and drops pollTask, so the refresh cycle only runs while the screen is in the
 * foreground.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.PhotoPicker;
import hk.com.evroza.nexus.network.UdpListener;
import hk.com.evroza.nexus.network.UdpSender;

import java.io.File;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class SensorTemperatureActivity extends Activity
{
    boolean refreshing = false;
    Context appContext;
    AQuery aQuery;
    PhotoPicker imageHelper;
    Device sensorData;
    SensorViews views;

    UdpSender pollTask = null;
    Runnable refreshTask = new SensorPollingRunnable(this);
    private View.OnClickListener backClickListener = new SensorDoneClickListener(this);
    private View.OnClickListener picClickListener = new SensorImageChooserClickListener(this);
    private View.OnClickListener alarmClickListener = new SensorToggleClickListener(this);
    private View.OnClickListener senseClickListener = new SensorTestStartListener(this);
    UdpListener sensorListener = new SensorSocketListener(this);
    private RangeSeekBar.OnRangeSeekBarChangeListener seekBarListener = new SensorRangeChangeListener(this);
    private View.OnTouchListener seekBarTouchListener = new SensorTouchListener(this);
    private CompoundButton.OnCheckedChangeListener unitCheckListener = new SensorUnitToggleListener(this);
    private View.OnClickListener titleClickListener = new DeviceRenameClickListener(this);

    /**
     * Standard Celsius-to-Fahrenheit conversion, computed in double and narrowed to float; for
     * example 25 gives 77.0 and -40 gives -40.0.
     */
    private static float toFahrenheit(float degC)
    {
        return (float) (degC * 1.8 + 32.0);
    }

    final void refreshViews()
    {
        // update strings
        views.headTitleText.setText(sensorData.title);
        views.titleText.setText(sensorData.title);
        // The version string is formatted first, appended to the id after two spaces, and that
        // combined text is then formatted into the deviceDetail_id string.
        views.idText.setText(String.format(
            this.getResources().getString(R.string.deviceDetail_id),
            sensorData.id + "  " + String.format(this.getResources().getString(R.string.deviceDetail_version), sensorData.version)
        ));
        // update images
        views.picImage.setImageBitmap(sensorData.picture);
        if (sensorData.localAlarm)
        {
            views.alarmButton.setImageResource(R.drawable.button_alarm_green);
        }
        else
        {
            views.alarmButton.setImageResource(R.drawable.button_alarm_off);
        }

        // update switches
        boolean isFahr = AppConfig.getPref(this, "temperatureUnit").equalsIgnoreCase("true");
        views.unitSwitch1.setChecked(isFahr);
        views.unitSwitch2.setChecked(isFahr);

        updateReadings();
    }

    // the packed value holds the internal reading in the upper digits and the external one in the last four
    static void setReadings(SensorTemperatureActivity activity, int reading)
    {
        // Integer division and remainder split the value; for example 650066 gives internal 65 and
        // external 66, and any value below 10000 gives internal 0.
        activity.sensorData.internalReading = reading / 10000;
        activity.sensorData.externalReading = reading % 10000;
        // The views are only touched inside the runnable passed to runOnUiThread, so this method
        // can be called from any thread.
        activity.runOnUiThread(new SensorTemperatureUpdateRunnable(activity));
    }

    private void uploadImage(String path, File localSave)
    {
        new SensorImageUploadTask(this, path, localSave).execute();
    }

    /**
     * The unit comes from unitSwitch1 rather than the preference, so it follows whatever the
     * switch currently shows. Stored readings and trigger bounds carry an offset of 40 that is
     * removed before display: a stored 65 shows as 25.0˚C or, converted, 77.0˚F.
     */
    final void updateReadings()
    {
        boolean isFahr = views.unitSwitch1.isChecked();
        final String unit = isFahr ? "˚F" : "˚C";

        // internal seek bar
        float internalReading = sensorData.internalReading - 40;
        float internalLow = sensorData.internalTriggerBelow - 40;
        float internalUp = sensorData.internalTriggerAbove - 40;
        // The seek bar always receives the offset-corrected Celsius values, set before any
        // Fahrenheit conversion, so only the text labels change with the unit.
        views.internalSeekBar.setSelectedMinValue(internalLow);
        views.internalSeekBar.setSelectedMaxValue(internalUp);
        if (isFahr)
        {
            internalReading = toFahrenheit(internalReading);
            internalLow = toFahrenheit(internalLow);
            internalUp = toFahrenheit(internalUp);
        }
        views.internalReading.setText(internalReading + unit);
        views.internalLowBound.setText(internalLow + unit);
        views.internalUpBound.setText(internalUp + unit);
        // The test runs on the displayed value, after any conversion, so the cutoff depends on the
        // unit: in Celsius only a stored value above 240 shows N/A, while in Fahrenheit a stored
        // 134 (94˚C, 201.2˚F) already does.
        if (internalReading > 200)
        {
            views.internalReading.setText("N/A");
        }

        // external seek bar
        float externalReading = sensorData.externalReading - 40;
        float externalLow = sensorData.externalTriggerBelow - 40;
        float externalUp = sensorData.externalTriggerAbove - 40;
        views.externalSeekBar.setSelectedMinValue(externalLow);
        views.externalSeekBar.setSelectedMaxValue(externalUp);
        if (isFahr)
        {
            externalReading = toFahrenheit(externalReading);
            externalLow = toFahrenheit(externalLow);
            externalUp = toFahrenheit(externalUp);
        }
        views.externalReading.setText(externalReading + unit);
        views.externalLowBound.setText(externalLow + unit);
        views.externalUpBound.setText(externalUp + unit);
        if (externalReading > 200)
        {
            views.externalReading.setText("N/A");
        }
    }

    /**
     * Makes the button's image fully transparent so the animated background shows through; the
     * cast relies on R.drawable.temperature_test_mode inflating to an AnimationDrawable.
     */
    static void startTestAnimation(SensorTemperatureActivity activity)
    {
        activity.views.senseButton.setImageAlpha(0);
        activity.views.senseButton.setBackgroundResource(R.drawable.temperature_test_mode);
        ((AnimationDrawable) activity.views.senseButton.getBackground()).start();
    }

    /**
     * Restores full image opacity, stops the animation and only then clears the background with
     * resource 0; after that clear the background is no longer the AnimationDrawable, so the stop
     * must come first, and the cast only holds after startTestAnimation has set it.
     */
    static void stopTestAnimation(SensorTemperatureActivity activity)
    {
        activity.views.senseButton.setImageAlpha(255);
        ((AnimationDrawable) activity.views.senseButton.getBackground()).stop();
        activity.views.senseButton.setBackgroundResource(0);
    }

    /**
     * Any result other than RESULT_OK is ignored. Codes 0 and 1 pass an image URI to
     * PhotoPicker.cropImage, either the helper's cameraUri or the URI in the returned intent.
     * Codes 2 and 3 upload a file: code 2 builds the path from PhotoPicker.PIC_DIR plus the
     * "image" extra, and code 3 uses the path and file the helper already holds. Other codes do
     * nothing.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (reqCode)
            {
            case 0:
                imageHelper.cropImage(imageHelper.cameraUri);
                break;

            case 1:
                imageHelper.cropImage(data.getData());
                break;

            case 2:
                String path = PhotoPicker.PIC_DIR + data.getStringExtra("image");
                uploadImage(path, new File(path));
                break;

            case 3:
                uploadImage(imageHelper.imagePath, imageHelper.imageFile);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById lookups below, which need the inflated layout.
        setContentView(R.layout.activity_sensor_temperature);
        // look up the device from the intent extras
        appContext = getApplicationContext();
        aQuery = new AQuery(this);
        Intent mIntent = getIntent();
        sensorData = DeviceManager.findDevice(mIntent.getStringExtra("DEVICEID"));
        views = new SensorViews();

        // hook up views
        views.picImage = (ImageView) this.findViewById(R.id.details_device_pic);
        views.titleText = (TextView) this.findViewById(R.id.details_device_title);
        views.headTitleText = (TextView) this.findViewById(R.id.intro_head_title);
        views.idText = (TextView) this.findViewById(R.id.details_device_id);
        views.backButton = (ImageView) this.findViewById(R.id.intro_back);
        views.alarmButton = (ImageView) this.findViewById(R.id.btn_locanAlarm);
        views.senseButton = (ImageView) this.findViewById(R.id.btn_sense);

        // seek bar and readings
        views.internalReading = (TextView) this.findViewById(R.id.lblInternalReading);
        views.externalReading = (TextView) this.findViewById(R.id.lblExternalReading);
        views.internalSeekBar = (RangeSeekBar) this.findViewById(R.id.seekBarInternal);
        views.externalSeekBar = (RangeSeekBar) this.findViewById(R.id.seekBarExternal);

        views.unitSwitch1 = (Switch) this.findViewById(R.id.unitSwitch1);
        views.unitSwitch2 = (Switch) this.findViewById(R.id.unitSwitch2);
        views.internalLowBound = (TextView) this.findViewById(R.id.lblInternalLowBound);
        views.internalUpBound = (TextView) this.findViewById(R.id.lblInternalUpBound);
        views.externalLowBound = (TextView) this.findViewById(R.id.lblExternalLowBound);
        views.externalUpBound = (TextView) this.findViewById(R.id.lblExternalUpBound);

        // bind click handlers
        views.backButton.setOnClickListener(backClickListener);
        views.titleText.setOnClickListener(titleClickListener);
        views.picImage.setOnClickListener(picClickListener);
        views.alarmButton.setOnClickListener(alarmClickListener);
        views.senseButton.setOnClickListener(senseClickListener);

        // handlers for seek bars and unit switches
        views.internalSeekBar.setOnRangeSeekBarChangeListener(seekBarListener);
        views.externalSeekBar.setOnRangeSeekBarChangeListener(seekBarListener);
        views.unitSwitch1.setOnCheckedChangeListener(unitCheckListener);
        views.unitSwitch2.setOnCheckedChangeListener(unitCheckListener);
        // report changes while dragging
        views.internalSeekBar.setNotifyWhileDragging(true);
        views.externalSeekBar.setNotifyWhileDragging(true);
        views.internalSeekBar.setOnTouchListener(seekBarTouchListener);
        views.externalSeekBar.setOnTouchListener(seekBarTouchListener);
        // refresh everything
        refreshViews();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Removes any pending refreshTask so nothing runs while paused; onResume posts it again.
        // Setting pollTask to null drops the reference to the last sender.
        AQUtility.removePost(refreshTask);
        pollTask = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AQUtility.post(refreshTask);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
    }
}
