/*
 * Shows a multi-channel socket's details: title, id and version, picture, alarm state, a timer
 * list and a time-zone label with a daylight-saving button. onCreate finds the device by the
 * "DEVICEID" extra, requests its details through ApiRequests with deviceCallback, binds views into
 * a SocketDetailViewHolder and fills the timer list from the first sub-device's slots. It then
 * starts refreshThread, which runs refreshTask until onDestroy interrupts it. refreshViews redraws
 * the header, image and alarm icon, invalidates the timer adapter and posts a clock refresh
 * through scheduleUiRefresh; onResume calls it again.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.adapters.TimerListAdapter;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.PhotoPicker;
import hk.com.evroza.nexus.device.Schedule;

import java.io.File;

public class SocketDetailViewActivity extends Activity
{
    Context appContext;
    AQuery aQuery;
    PhotoPicker imageHelper;
    String deviceId;
    String subId = null;
    MultiChannelDevice device;
    private TimerListAdapter timerAdapter;
    SocketDetailViewHolder views;

    private View.OnClickListener backClickListener = new FinishClickListener(this);
    private View.OnClickListener picClickListener = new SocketDetailImageClickListener(this);
    private View.OnClickListener alarmClickListener = new SocketDetailToggleClickListener(this);
    private View.OnClickListener titleClickListener = new SocketDetailRefreshClickListener(this);
    private View.OnClickListener powerClickListener = new SocketPlotClickListener(this);
    private AdapterView.OnItemClickListener timerItemClickListener = new TimerItemClickListener(this);

    Runnable refreshTask = new SocketDetailPollRunnable(this);
    /**
     * Created together with the activity and started once in onCreate; a Thread cannot be started
     * twice, so this one instance serves the activity's whole life.
     */
    Thread refreshThread = new Thread(refreshTask);
    private AjaxCallback deviceCallback = new SocketDetailInfoCallback(this);
    Runnable timerTask = new SocketDetailDstRunnable(this);

    final void refreshViews()
    {
        // update strings
        views.headerTitle.setText(device.title);
        views.nameText.setText(device.title);
        views.timeText.setText(String.format(
            this.getResources().getString(R.string.deviceDetail_id),
            device.id + "  " + String.format(this.getResources().getString(R.string.deviceDetail_version), device.version)
        ));
        // update images
        views.deviceImage.setImageBitmap(device.picture);
        if (device.hasFeature2)
        {
            views.powerButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            views.powerButton.setVisibility(View.INVISIBLE);
        }

        if (device.localAlarm)
        {
            views.alarmButton.setImageResource(R.drawable.button_alarm_orange);
        }
        else
        {
            views.alarmButton.setImageResource(R.drawable.button_alarm_off);
        }

        // Marks the list's data as invalid so the list rebuilds its rows from the slots list.
        timerAdapter.notifyDataSetInvalidated();
        scheduleUiRefresh();
    }

    private void uploadImage(String path, File localSave)
    {
        // The upload task is run with a single empty-string argument.
        new SocketDetailImageTask(this, path, localSave)
            .execute("");
    }

    final void scheduleUiRefresh()
    {
        // Posting through runOnUiThread lets callers on any thread request the clock refresh.
        runOnUiThread(new SocketDetailClockRunnable(this));
    }

    static void showRenameDialog(SocketDetailViewActivity activity)
    {
        // The EditText is built with the application context while the dialog uses the activity.
        // setSelection with the title's length puts the cursor after the current title. The OK
        // listener receives the EditText so it can read the new name.
        EditText text = new EditText(activity.appContext);
        text.setText(activity.device.title);
        text.setCursorVisible(true);
        text.setSelection(activity.device.title.length());
        text.setTextColor(activity.getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(text);
        builder.setTitle(activity.getResources().getString(R.string.deviceDetail_changeTitle_title));
        builder.setPositiveButton(activity.getString(R.string.OK), new SocketDetailNameDialogListener(activity, text));
        builder.setNegativeButton(activity.getString(R.string.Cancel), new SocketDetailCancelListener(activity));
        builder.show();
    }

    static String getTimeZoneLabel(SocketDetailViewActivity activity)
    {
        String label;
        // A null timezone yields "GMT+0" with no daylight-saving hour. Otherwise the string is
        // parsed as a float and cast to int, which truncates toward zero: "-5.5" becomes -5, and
        // with dst it becomes -4, giving "GMT-4". "8" gives "GMT+8", and an offset of 0 gives
        // "GMT+0". Non-numeric text makes parseFloat throw.
        if (activity.device.timezone == null)
        {
            label = "GMT+0";
        }
        else
        {
            int offset = (int) Float.parseFloat(activity.device.timezone);
            // daylight saving adds an hour
            if (activity.device.dst)
            {
                offset++;
            }
            label = offset >= 0 ? "GMT+" + offset : "GMT-" + Math.abs(offset);
        }
        return label;
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled: codes 0 and 1 crop an image URI, and codes 2 and 3 upload a
        // file, either from PhotoPicker.PIC_DIR plus the "image" extra or from the helper's stored
        // path and file.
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
        setContentView(R.layout.activity_socket_detail_view);
        appContext = getApplicationContext();
        aQuery = new AQuery(this);
        deviceId = getIntent().getStringExtra("DEVICEID");
        // The cast requires findDevice to return a MultiChannelDevice for this id.
        device = (MultiChannelDevice)DeviceManager.findDevice(deviceId);
        // Both get(0) calls require at least one sub-device with at least one slot; otherwise an
        // IndexOutOfBoundsException is thrown here. The toString result is discarded.
        Schedule sJsonObject = device.subDevices.get(0).slots.get(0);
        sJsonObject.toString();

        // The details request is sent before any view below is bound.
        ApiRequests.getDeviceFeverDetails(aQuery, device.id, deviceCallback);

        // hook up views
        views = new SocketDetailViewHolder(this);
        views.deviceImage = (ImageView) this.findViewById(R.id.details_device_pic);
        views.nameText = (TextView) this.findViewById(R.id.details_device_title);
        views.headerTitle = (TextView) this.findViewById(R.id.intro_head_title);
        views.timeText = (TextView) this.findViewById(R.id.details_device_id);
        views.backButton = (ImageView) this.findViewById(R.id.intro_back);
        views.listView = (ListView) this.findViewById(R.id.timer_listView);

        views.alarmButton = (ImageView) this.findViewById(R.id.btn_locanAlarm);
        views.powerButton = (ImageView) this.findViewById(R.id.btn_PowerConsumation);
        views.timeZoneText = (TextView) this.findViewById(R.id.dst_time);
        views.dstButton = (ImageView) this.findViewById(R.id.dst_button);

        // set orange color
        findViewById(R.id.intro_header).setBackgroundColor(getResources().getColor(R.color.colorSocket));
        views.backButton.setBackgroundResource(R.drawable.back_orange);

        // bind click handlers
        views.backButton.setOnClickListener(backClickListener);
        views.nameText.setOnClickListener(titleClickListener);
        views.deviceImage.setOnClickListener(picClickListener);
        views.alarmButton.setOnClickListener(alarmClickListener);
        views.powerButton.setOnClickListener(powerClickListener);

        // fill timer list
        timerAdapter = new TimerListAdapter(getApplicationContext(), device.subDevices.get(0).slots);
        timerAdapter.schedule = device;
        timerAdapter.selectedDay = 0;
        views.listView.setAdapter(timerAdapter);
        views.listView.setOnItemClickListener(timerItemClickListener);

        // handler for daylight saving button
        views.dstButton.setOnClickListener(new SocketDetailBackClickListener(this));
        // The daylight-saving button's activated state starts from device.dst.
        views.dstButton.setActivated(device.dst);

        scheduleUiRefresh();

        // refresh everything
        refreshViews();
        // Started last, after the views and the adapter exist.
        refreshThread.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // interrupt only sets the thread's interrupt flag; onDestroy does not wait for the thread
        // to end.
        refreshThread.interrupt();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws on every resume, in addition to the call in onCreate, so device changes made
        // while the screen was hidden are shown.
        refreshViews();
    }
}
