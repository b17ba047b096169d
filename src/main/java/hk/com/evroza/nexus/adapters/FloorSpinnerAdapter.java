/*
 * Shows a list of DeviceInfo entries, each as an icon and a label, reusing recycled rows through a
 * FloorSpinnerViewHolder stored as the view's tag.
 */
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

    public FloorSpinnerAdapter(Context context, List items) {
        super(context, R.layout.spinner_item, items);
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Only a newly inflated row gets a holder, so a recycled row must already carry one from
        // this adapter.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, null);
            FloorSpinnerViewHolder holder = new FloorSpinnerViewHolder(this);
            holder.icon = ((ImageView)view.findViewById(R.id.floor_plan_add_device_thumbnail));
            holder.title = ((TextView)view.findViewById(R.id.floor_plan_add_device_title));
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // Any failure while binding, such as an item that is not a DeviceInfo, is swallowed, and
        // the row comes back showing whatever it showed before.
        try {
            FloorSpinnerViewHolder holder = (FloorSpinnerViewHolder)view.getTag();
            DeviceInfo icon = (DeviceInfo)getItem(position);
            holder.icon.setImageResource(icon.iconResId);
            holder.title.setText(icon.label);
            return view;
        } catch (Exception e) {
        }
        return view;


    }
}
