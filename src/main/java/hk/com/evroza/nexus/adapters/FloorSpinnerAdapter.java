package hk.com.evroza.nexus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.DeviceInfo;

import java.util.List;

public final class FloorSpinnerAdapter extends ArrayAdapter {
    final String logTag = getClass().getSimpleName();
    List items;

    public FloorSpinnerAdapter(Context context, List paramList) {
        super(context, R.layout.spinner_item, paramList);
        this.items = paramList;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView;
        if (paramView == null) {
            localView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, null);
            FloorSpinnerViewHolder localFloorSpinnerViewHolder = new FloorSpinnerViewHolder(this);
            localFloorSpinnerViewHolder.icon = ((ImageView)localView.findViewById(R.id.floor_plan_add_device_thumbnail));
            localFloorSpinnerViewHolder.title = ((TextView)localView.findViewById(R.id.floor_plan_add_device_title));
            localView.setTag(localFloorSpinnerViewHolder);
        } else {
            localView = paramView;
        }
        try {
            FloorSpinnerViewHolder localFloorSpinnerViewHolder2 = (FloorSpinnerViewHolder)localView.getTag();
            DeviceInfo localDeviceInfo = (DeviceInfo)getItem(paramInt);
            localFloorSpinnerViewHolder2.icon.setImageResource(localDeviceInfo.iconResId);
            localFloorSpinnerViewHolder2.title.setText(localDeviceInfo.label);
            return localView;
        } catch (Exception localException) {
        }
        return localView;


    }
}
