/*
 * Lists the device shares this user has received. The user id comes from the "USERID" intent
 * extra. The adapter wraps the devices list object, which starts empty. When a network is
 * available, getShares fetches the shares while a progress dialog shows, and
 * ReceivedDevicesLoadCallback receives this activity for the result. With no network nothing is
 * requested and the list stays empty.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import java.util.ArrayList;
import java.util.List;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.adapters.ReceivedDeviceAdapter;
import hk.com.evroza.nexus.common.ApiRequests;

public class ReceivedDevicesActivity extends Activity {

    /**
     * Holds the back icon, the list and the accept-all image found in onCreate.
     */
    ReceivedDevicesViewHolder views = new ReceivedDevicesViewHolder(this);
    AQuery aq;
    /**
     * A raw list shared with the adapter by reference, so items added to it appear once the
     * adapter is told.
     */
    List devices = new ArrayList();
    Context context;
    ReceivedDeviceAdapter adapter;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_devices);

        aq = new AQuery(this);
        context = this;
        // Null if the starting intent has no "USERID" extra; it is passed unchecked to both the
        // adapter and getShares.
        userId = getIntent().getStringExtra("USERID");

        Log.wtf("ReceiveDevice", "fuck!!!");
        views = new ReceivedDevicesViewHolder(this);

        // The back image goes in icon and the accept-all image goes in thumbnail.
        views.icon = aq.id(R.id.received_devices_back).getImageView();
        views.deviceList = aq.id(R.id.received_devices_list).getListView();
        views.thumbnail = aq.id(R.id.received_devices_accept_all).getImageView();

        views.icon.setOnClickListener(new ReceivedDevicesCloseListener(this));

        adapter = new ReceivedDeviceAdapter(this, devices, userId);
        views.deviceList.setAdapter(adapter);

        views.thumbnail.setOnClickListener(new ReceivedDevicesToggleListener(this));

        // Without a network no request or progress dialog is made and no message is shown.
        if(ApiRequests.isNetworkAvailable(context))
            ApiRequests.getShares(aq, userId,  (com.androidquery.callback.AjaxCallback) new ReceivedDevicesLoadCallback(this).progress(ProgressDialogs.createProgressDialog(context)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_received_devices, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
