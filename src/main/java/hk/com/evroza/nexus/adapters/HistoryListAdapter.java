/*
 * Lists a device's StatusRecord entries as numbered rows, each with a status label and a local
 * date and time. The public device field must be set before rows are drawn, because its model
 * picks the labels. Rows reuse a HistoryViewHolder kept as the view's tag.
 */
package hk.com.evroza.nexus.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.StatusRecord;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HistoryListAdapter extends ArrayAdapter {
	List items;
	private final Context context;
	public Device device;
	final String logTag = getClass().getSimpleName();

	public HistoryListAdapter(Context context, int resource, List items) {
		super(context, resource, items);
		this.items = items;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.history_list_item, null);
			HistoryViewHolder holder = new HistoryViewHolder(this);
			holder.number = ((TextView)view.findViewById(R.id.history_listitem_no));
			holder.status = ((TextView)view
					.findViewById(R.id.history_listitem_status));
			holder.date = ((TextView)view.findViewById(R.id.history_listitem_date));
			view.setTag(holder);
		} else {
			view = convertView;
		}
		StatusRecord record = (StatusRecord)getItem(position);
		try {
			HistoryViewHolder holder = (HistoryViewHolder)view.getTag();
			// Numbering is one-based: position 0 shows "1. ".
			holder.number.setText(String.format("%d. ", position + 1));
			HashMap labels = new HashMap();
			// Model "06" maps ON to Open and OFF to Close; every other model shows Alert for both.
			// A null device or model throws here.
			switch (this.device.model) {
			case "06":
				labels.put("ON", R.string.Open);
				labels.put("OFF", R.string.Close);
				break;
			
			default:
				labels.put("ON", R.string.Alert);
				labels.put("OFF", R.string.Alert);
			}
			
			// A status other than ON or OFF finds no label and the unboxing throws; the catch then
			// leaves the status and date from the row's earlier use.
			holder.status.setText(this.context.getString(((Integer)labels.get(record.status))
					.intValue()));
			// The record time is in seconds and becomes milliseconds for Date; "90" gives 90000
			// ms.
			Date date = new Date(1000L * Long.parseLong(record.time));
			holder.date.setText(DateFormat.getMediumDateFormat(this.context).format(date)
					+ " , " + DateFormat.getTimeFormat(this.context).format(date));
			return view;
		}

		catch (Exception e) {
		}
		return view;

	}
}
