/*
 * Lists the controllable multi-channel devices in a drag-and-drop list under a socket-coloured
 * header. onCreate binds the header buttons into SocketListHeaderViews, gives edit, back and share
 * one shared click listener, and fills a SocketListAdapter from
 * DeviceManager.getControllableDevices(). onResume reads the refresh interval preference,
 * registers a receiver for the "DeviceListUpdated" broadcast on the application context and posts
 * refreshTask; onPause undoes both. The static helpers take the activity so the listener objects
 * can reach its state.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;
import com.mobeta.android.dslv.DragSortListView;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.adapters.SocketListAdapter;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class SocketListActivity extends Activity
{
    DeviceManager deviceRepo;
    SocketListAdapter deviceAdapter;

    private DragSortListView listView;
    SocketListHeaderViews headerViews;
    int refreshInterval;

    private SocketListReceiver updateReceiver;

    Runnable refreshTask = new SocketListRefreshRunnable(this);
    private View.OnClickListener headerClickListener = new SocketListHeaderClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new SocketListItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new SocketListItemLongClickListener(this);

    static void showDeleteDialog(SocketListActivity activity, int position)
    {
        // The position indexes DeviceManager.getControllableDevices(), not the adapter, so it
        // picks the right device only while both hold the same order.
        MultiChannelDevice device = DeviceManager.getControllableDevices().get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(String.format(activity.getString(R.string.deviceList_deleteDevice_title), device.title));
        builder.setNegativeButton(R.string.Cancel, new SocketListCancelListener(activity))
            .setPositiveButton(R.string.OK, new SocketListDeleteDialogListener(activity, device)).create();
        builder.show();
    }

    /**
     * A null email skips sharing. In both cases it ends by clicking backButton, which goes through
     * headerClickListener.
     */
    static void shareSelectedDevices(SocketListActivity activity, String email)
    {
        if (email != null)
        {
            // Builds the ids of the selected devices, each followed by a comma: with A and C
            // selected, ids becomes "A,C," and idList becomes "A,C".
            String ids = "";
            for (MultiChannelDevice device : DeviceManager.getControllableDevices())
            {
                ids = device.selected ? ids + device.id + "," : ids;
            }
            // drop the trailing comma
            String idList = ids.substring(0, ids.length() - 1);
            activity.deviceRepo.shareDevice(email, idList, ProgressDialogs.createProgressDialog(activity));
        }
        activity.headerViews.backButton.performClick();
    }

    static void saveListOrder(SocketListActivity activity)
    {
        // Collects the device ids in the adapter's current order and passes the array to
        // deleteDevices together with a new progress dialog.
        List devices = activity.deviceAdapter.devices;
        String[] ids = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++)
        {
            ids[i] = ((MultiChannelDevice) devices.get(i)).id;
        }
        activity.deviceRepo.deleteDevices(ids, ProgressDialogs.createProgressDialog(activity));
    }

    static void showShareDialog(SocketListActivity activity)
    {
        // Does nothing when no device is selected. The email field is handed to the YES listener,
        // which reads the address from it.
        if (activity.deviceAdapter.selectedCount != 0)
        {
            EditText text = new EditText(activity);
            text.setHint("user@domain.com");
            text.setInputType(32);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.deviceList_share_title)).setView(text)
                .setPositiveButton(R.string.YES, new SocketListAddDialogListener(activity, text))
                .setNegativeButton(R.string.Cancel, new SocketListRefreshDialogListener(activity));
            builder.create().show();
        }
    }

    static void reloadDevices(SocketListActivity activity)
    {
        // In selection mode the list is left as it is, so a reload does not replace the items
        // being selected.
        if (!activity.deviceAdapter.selectionMode)
        {
            activity.deviceAdapter.clear();
            activity.deviceAdapter.addAll(DeviceManager.getControllableDevices());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_list);

        // hook up views
        headerViews = new SocketListHeaderViews(this);
        headerViews.backButton = (ImageView) this.findViewById(R.id.main_header_btn_back);
        headerViews.deleteFloorButton = (ImageView) this.findViewById(R.id.main_header_btn_del_floor);
        headerViews.powerButton = (ImageView) this.findViewById(R.id.main_header_btn_power);
        headerViews.drawButton = (ImageView) this.findViewById(R.id.main_header_btn_draw);
        headerViews.editButton = (ImageView) this.findViewById(R.id.main_header_btn_edit);
        headerViews.refreshButton = (ImageView) this.findViewById(R.id.main_header_btn_Ref);
        headerViews.shareButton = (ImageView) this.findViewById(R.id.main_header_btn_share);
        ImageView headerIcon = ((ImageView) findViewById(R.id.main_header_txt));
        headerIcon.setImageResource(R.drawable.top_icon_socket);
        findViewById(R.id.main_relativelayout_header).setBackgroundColor(getResources().getColor(R.color.colorSocket));
        headerViews.backButton.setImageResource(R.drawable.back_orange);
        headerViews.deleteFloorButton.setImageResource(R.drawable.delete_orange);
        headerViews.drawButton.setImageResource(R.drawable.edit_orange);
        headerViews.editButton.setImageResource(R.drawable.edit_orange);
        headerViews.powerButton.setImageResource(R.drawable.onoff_orange);
        headerViews.refreshButton.setImageResource(R.drawable.regen_orange);
        headerViews.shareButton.setImageResource(R.drawable.share_orange);
        // Only edit, back and share get a click listener; the other header buttons only receive
        // their images.
        headerViews.editButton.setOnClickListener(headerClickListener);
        headerViews.backButton.setOnClickListener(headerClickListener);
        headerViews.shareButton.setOnClickListener(headerClickListener);

        // hide footer
        findViewById(R.id.socket_list_display).setVisibility(android.view.View.GONE);

        // click handlers
        listView = (DragSortListView) findViewById(R.id.socket_list_view);
        // The drop listener is called when a dragged row is released at its new position.
        listView.setDropListener(new SocketListDragListener(this));
        deviceRepo = DeviceManager.getInstance(getApplication());
        List<MultiChannelDevice> devicesList = DeviceManager.getControllableDevices();
        deviceAdapter = new SocketListAdapter(getApplicationContext(), devicesList);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Unregisters the receiver created in the last onResume. Because onResume builds a new
        // receiver each time, each pause removes exactly that one.
        getApplication().unregisterReceiver(updateReceiver);
        AQUtility.removePost(refreshTask);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        headerViews.editButton.setVisibility(View.VISIBLE);

        // devices
        deviceRepo = DeviceManager.getInstance(getApplication());
        ArrayList<String> tmpList = new ArrayList<String>();

        for (MultiChannelDevice d : DeviceManager.getControllableDevices())
        {
            tmpList.add(d.id);
        }

        // The "APPINTERVAL" preference must hold a decimal integer string, or Integer.parseInt
        // throws NumberFormatException.
        refreshInterval = Integer.parseInt(PrefsUtil.getString(this, "APPINTERVAL"));
        this.updateReceiver = new SocketListReceiver(this);
        getApplication().registerReceiver(this.updateReceiver, new IntentFilter("DeviceListUpdated"));
        // The refresh cycle restarts on each resume and is removed again in onPause.
        AQUtility.post(refreshTask);
    }
}
