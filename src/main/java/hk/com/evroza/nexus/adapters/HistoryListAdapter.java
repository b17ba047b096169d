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

	public HistoryListAdapter(Context paramContext, int paramInt, List paramList) {
		super(paramContext, paramInt, paramList);
		this.items = paramList;
		this.context = paramContext;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView;
		if (paramView == null) {
			localView = LayoutInflater.from(getContext()).inflate(R.layout.history_list_item, null);
			HistoryViewHolder localHistoryViewHolder = new HistoryViewHolder(this);
			localHistoryViewHolder.number = ((TextView)localView.findViewById(R.id.history_listitem_no));
			localHistoryViewHolder.status = ((TextView)localView
					.findViewById(R.id.history_listitem_status));
			localHistoryViewHolder.date = ((TextView)localView.findViewById(R.id.history_listitem_date));
			localView.setTag(localHistoryViewHolder);
		} else {
			localView = paramView;
		}
		StatusRecord localStatusRecord = (StatusRecord)getItem(paramInt);
		try {
			HistoryViewHolder localHistoryViewHolder1 = (HistoryViewHolder)localView.getTag();
			localHistoryViewHolder1.number.setText(String.format("%d. ",
					new Object[] { Integer.valueOf(paramInt + 1) }));
			TextView localTextView = localHistoryViewHolder1.status;
			Context localContext = this.context;
			Device localDevice = this.device;
			String str = localStatusRecord.status;
			HashMap localHashMap = new HashMap();
			String model = localDevice.model;
			int modelInt=-1;
			switch (model.hashCode()) {
			case 1542:
				if(model.equals("06"))
					modelInt=0;
				break;
			}
			switch (modelInt) {
			case 0:
				localHashMap.put("ON", R.string.Open);
				localHashMap.put("OFF", R.string.Close);
				break;
			
			default:
				localHashMap.put("ON", R.string.Alert);
				localHashMap.put("OFF", R.string.Alert);
			}
			
			localTextView.setText(localContext.getString(((Integer)localHashMap.get(str))
					.intValue()));
			TextView localTextView2 = localHistoryViewHolder1.date;
			Context localContext2 = this.context;
			Date localDate = new Date(1000L * Long.parseLong(localStatusRecord.time));
			localTextView2.setText(DateFormat.getMediumDateFormat(localContext2).format(localDate)
					+ " , " + DateFormat.getTimeFormat(localContext2).format(localDate));
			return localView;
		}

		catch (Exception localException) {
		}
		return localView;

	}
}
