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

    public ReceivedDeviceAdapter(Context context, List paramList, String userId) {
        super(context, R.layout.received_device_list_item, paramList);
        this.items = paramList;
        this.context = context;
        this.userId = userId;
        this.query = new AQuery(this.context);
    }

    final void respond(boolean paramBoolean, int paramInt) {
        if (!ApiRequests.isNetworkAvailable(this.context)) {
            return;
        } 
        String str = (String)this.items.get(paramInt);
        AjaxCallback localRemoveItemCallback = (AjaxCallback) new RemoveItemCallback(this, paramInt).progress(ProgressDialogs.createProgressDialog(this.context));
        if (paramBoolean) {
            ApiRequests.acceptShare(this.query, this.userId, str, localRemoveItemCallback);
        } else {
        	ApiRequests.rejectShare(this.query, this.userId, str, localRemoveItemCallback);
        }
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        String str = (String)getItem(paramInt);
        View localView;
        if (paramView == null) {
            localView = LayoutInflater.from(getContext()).inflate(R.layout.received_device_list_item, null);
            CellHolder localCellHolder = new CellHolder(this);
            localCellHolder.acceptButton = ((ImageView)localView.findViewById(R.id.received_devices_accept));
            localCellHolder.rejectButton = ((ImageView)localView.findViewById(R.id.received_devices_reject));
            localCellHolder.label = ((TextView)localView.findViewById(R.id.received_devices_id));
            localView.setTag(localCellHolder);
        } else {
        	localView = paramView;
        }
        try {
            CellHolder localCellHolder2 = (CellHolder)localView.getTag();
            localCellHolder2.label.setText(str);
            localCellHolder2.acceptButton.setOnClickListener(new ReceivedDeviceAcceptListener(this, paramInt));
            localCellHolder2.rejectButton.setOnClickListener(new ReceivedDeviceRejectListener(this, paramInt));
            return localView;
        } catch (Exception localException) {
        }
        return localView;
    }
}
