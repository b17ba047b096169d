/*
 * Renders each Device as a list row showing an icon, title, id text, a status toggle, and alarm
 * and battery markers, plus a checkbox and drag handle in edit mode. Row view lookups are cached
 * in a DeviceListViewHolder kept as the view's tag. The global alert mode from AppConfig gates the
 * blinking alarm, the battery and lost markers, and the toggle's clicks. One shared
 * DeviceToggleClickListener reads the device id from the toggle's tag to change that device's
 * status.
 */
package hk.com.evroza.nexus.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;

import java.util.Date;
import java.util.List;

// 定义适配器, 获得设备列表显示样式
public final class DeviceListAdapter extends ArrayAdapter {
    public List devices;
    final Context context;
    private boolean rebuildViews = false;
    /**
     * Read in getView, so a change shows only in rows drawn after the list is refreshed.
     */
    public boolean editMode = false;
    final String logTag = getClass().getSimpleName();
    AQuery query;
    public boolean active;
    final String userId;
    
    /**
     * One listener serves every row and tells rows apart by the device id stored as the toggle's
     * tag.
     */
    private View.OnClickListener toggleClickListener = new DeviceToggleClickListener(this);

    public DeviceListAdapter(Context context, List devices, String userId) {
        super(context, R.id.device_list_view, devices);
        this.devices = devices;
        this.context = context;
        this.userId = userId;
        this.query = new AQuery(context);
        this.active = true;
    }

    // 显示设备显示样式
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        this.rebuildViews = true;
        DeviceListViewHolder holder;
        Device device = (Device)this.devices.get(position);
        View result;
        if ((convertView == null) || (this.rebuildViews)) {
            result = LayoutInflater.from(getContext()).inflate(R.layout.device_listitem, parent, false);
            holder = new DeviceListViewHolder(this);
            holder.logo = ((ImageView)result.findViewById(R.id.device_listitem_logo));
            holder.lowBattery = ((ImageView)result.findViewById(R.id.lowbattery));
            holder.toggle = ((ImageView)result.findViewById(R.id.device_listitem_toggle));
            holder.title = ((TextView)result.findViewById(R.id.device_listitem_device_title));
            holder.time = ((TextView)result.findViewById(R.id.device_listitem_time));
            holder.layout = ((RelativeLayout)result.findViewById(R.id.device_listitem_device_layout));
            holder.checkbox = ((CheckBox)result.findViewById(R.id.socket_list_checkbox));
            holder.localAlarm = ((ImageView)result.findViewById(R.id.localAlarm));
            holder.alarmBackground=((ImageView)result.findViewById(R.id.alarmBG));
            // The listener is bound to this row's Device, so the checkbox writes to the device
            // drawn here.
            holder.checkbox.setOnCheckedChangeListener(new DeviceCheckChangeListener(this, device));
            holder.toggle.setTag(device.id);
            holder.toggle.setOnClickListener(toggleClickListener);
            holder.dragHandle = (ImageView)result.findViewById(R.id.drag_handle);
            result.setTag(holder);
            this.rebuildViews = false;
        } else {
            result = convertView;
            holder = (DeviceListViewHolder)result.getTag();
        }
        // 初始化显示图标的位置和指示图标
        boolean modeIsOff = AppConfig.alertMode.equalsIgnoreCase("OFF");
        if (!device.localAlarm){
        	holder.localAlarm.setImageResource(R.drawable.alarm_off);
        } else {
        	holder.localAlarm.setImageResource(R.drawable.alarm_green);
        }
        if (this.editMode) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.toggle.setVisibility(View.GONE);
            holder.dragHandle.setVisibility(View.VISIBLE);
            holder.alarmBackground.setVisibility(View.INVISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
            holder.toggle.setVisibility(View.VISIBLE);
            holder.dragHandle.setVisibility(View.GONE);
            ImageView toggle = holder.toggle;
            int[] icons;
            // Model "06" uses door icons, "07" uses lock icons, and any other model uses tag
            // icons; a null model makes the switch throw.
            switch (device.model) {
                case "06":
                	icons = Device.doorIcons;
                    break;
                
                case "07":
                	icons = Device.lockIcons;
                    break;
                default:
                	icons = Device.tagIcons;
                	break;
                	
            }
            // The icon is picked by the status enum ordinal, so each icon array needs one entry
            // per status value; ordinal 1 reads icons[1].
            toggle.setImageResource(icons[device.status.ordinal()]);
            // A changed device blinks its alarm background between 20% and full opacity, one
            // second each way, repeating until cleared.
            if ((device.changed) && (!modeIsOff)) {
	            AlphaAnimation blink = new AlphaAnimation(0.2F, 1.0F);
	            blink.setDuration(1000L);
	            blink.setRepeatMode(Animation.REVERSE);
	            blink.setRepeatCount(Animation.INFINITE);
	            blink.setFillAfter(true);
	            holder.alarmBackground.startAnimation(blink);
            } else {
	            holder.alarmBackground.clearAnimation();
	            holder.alarmBackground.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the listener is attached, so if this call fires the listener, it writes the
        // same value back to device.selected.
        holder.checkbox.setChecked(device.selected);
        if ((!device.lowBattery) || (modeIsOff)) {
	  	  		holder.lowBattery.setVisibility(View.GONE);
        } else {
 	  		holder.lowBattery.setImageResource(R.drawable.lowbattery);
	  		holder.lowBattery.setVisibility(View.VISIBLE);
        }
        // Checked after the battery test and on the same ImageView, so a lost device shows the
        // lost icon even when its battery is also low.
        if ((device.lost) && (!modeIsOff)) {
  	  		holder.lowBattery.setImageResource(R.drawable.lost_tag);
  	  		holder.lowBattery.setVisibility(View.VISIBLE);
        }
        holder.title.setText(device.title);
        holder.title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        long t = 1000L * Long.parseLong(device.time);
        Date date = new Date(t);
        
        if (device.picture != null) {
        	holder.logo.setImageBitmap(device.picture);
        } else {
        	// Devices without their own picture fall back to the shared default icon from
        	// DeviceManager.
        	holder.logo.setImageBitmap(DeviceManager.defaultIcon);
        }

        // The view named time shows the device id through the deviceDetail_id format string.
        holder.time.setText(String.format(this.context.getString(R.string.deviceDetail_id),device.id));
        if (modeIsOff) {
            holder.toggle.setAlpha(0.5f);
            // With no listener, the toggle ignores taps while the alert mode is off; the other
            // branch reattaches the shared listener.
            holder.toggle.setOnClickListener(null);
        } else {
        	holder.toggle.setOnClickListener(this.toggleClickListener);
        }
        return result;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Flags the next getView call to inflate a new row instead of reusing the recycled one.
        this.rebuildViews = true;
        System.gc();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        this.rebuildViews = true;
    }


}
