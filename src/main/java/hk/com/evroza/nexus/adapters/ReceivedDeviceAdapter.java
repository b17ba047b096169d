/*
 * Lists string items, each in a row showing its text with accept and reject buttons. Each bind
 * gives the buttons new listeners that hold the row position. A click calls respond, which sends
 * an acceptShare or rejectShare request for the item at that position, with a RemoveItemCallback
 * and a progress dialog.
 */
package hk.com.evroza.nexus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

import java.util.List;

public final class ReceivedDeviceAdapter extends ArrayAdapter {
	final Context context;
    AQuery query;
    final String logTag = getClass().getSimpleName();
    List items;
    private final String userId;

    public ReceivedDeviceAdapter(Context context, List items, String userId) {
        super(context, R.layout.received_device_list_item, items);
        this.items = items;
        this.context = context;
        this.userId = userId;
        this.query = new AQuery(this.context);
    }

    final void respond(boolean accept, int position) {
        // With no network, nothing is sent and no message is shown.
        if (!ApiRequests.isNetworkAvailable(this.context)) {
            return;
        } 
        // The item is read at click time, so if items change before the click, the stored position
        // may name another item or fall out of range.
        String str = (String)this.items.get(position);
        // One callback, built for this position, serves both the accept and the reject request.
        AjaxCallback callback = (AjaxCallback) new RemoveItemCallback(this, position).progress(ProgressDialogs.createProgressDialog(this.context));
        if (accept) {
            ApiRequests.acceptShare(this.query, this.userId, str, callback);
        } else {
        	ApiRequests.rejectShare(this.query, this.userId, str, callback);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String str = (String)getItem(position);
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.received_device_list_item, null);
            CellHolder holder = new CellHolder(this);
            holder.acceptButton = ((ImageView)view.findViewById(R.id.received_devices_accept));
            holder.rejectButton = ((ImageView)view.findViewById(R.id.received_devices_reject));
            holder.label = ((TextView)view.findViewById(R.id.received_devices_id));
            view.setTag(holder);
        } else {
        	view = convertView;
        }
        try {
            CellHolder holder = (CellHolder)view.getTag();
            holder.label.setText(str);
            // Listeners are recreated on every bind, so a recycled row acts on the position it
            // shows now rather than the one it was inflated for.
            holder.acceptButton.setOnClickListener(new ReceivedDeviceAcceptListener(this, position));
            holder.rejectButton.setOnClickListener(new ReceivedDeviceRejectListener(this, position));
            return view;
        } catch (Exception e) {
        }
        return view;
    }
}
