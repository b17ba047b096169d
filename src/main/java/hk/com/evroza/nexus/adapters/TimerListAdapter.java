/*
 * Lists a device's timers, one row each, with its number, start and end times, active weekdays and
 * an on/off button. The button carries the row's Schedule as its tag, and the shared
 * TimerClickListener reads that tag along with schedule and selectedDay from this adapter.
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

import java.util.ArrayList;
import java.util.Iterator;

import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.Schedule;

public final class TimerListAdapter extends ArrayAdapter{
	private ArrayList timerList;
	/**
	 * Chosen by device kind when a row is inflated, and used for the button of every active timer.
	 */
	private int buttonBackground;
	private View.OnClickListener switchClickListener = new TimerClickListener(this);
	public int selectedDay;
	/**
	 * Must be set before the first row is drawn, because inflating a row reads its deviceKind.
	 */
	public Device schedule;

	public TimerListAdapter(Context context, ArrayList objects) {
		super(context, R.id.timer_listView, objects);
		timerList = objects;
	}

	@Override
	public final android.view.View getView(int position, View view, final ViewGroup parent) {
		TimerViewHolder holder;
		Schedule timer;
		String timerDetail;
		ArrayList dayIds;
		byte activeDays;
		int i;
		
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.timer_cell, parent, false);
			holder = new TimerViewHolder(this);

			holder.timerIdView = (TextView) view.findViewById(R.id.lblTimerID);
			holder.detailView = (TextView) view.findViewById(R.id.lblDetail);
			holder.descriptionView = (TextView) view.findViewById(R.id.lblDesctiption);
			holder.switchButton = (ImageView) view.findViewById(R.id.btnSwitch);
			holder.switchButton.setOnClickListener(switchClickListener);
			
			 
			view.setTag(holder);

			switch (DeviceKindSwitchMap.switchMap[schedule.deviceKind - 1]) {
			default:
	             break;

			case 1:
				buttonBackground = R.drawable.button_status_green;
				break;

			case 2:
				buttonBackground = R.drawable.button_orange;
				break;
			}
		} else {
			holder = (TimerViewHolder) view.getTag();
		}

		timer = (Schedule) timerList.get(position);
		timerDetail = String.format("%s - %s", timer.start.formatTime(), timer.end.formatTime());
		
		dayIds = new ArrayList();
		// the low 7 bits of the flags mark the weekdays
		activeDays = (byte) (timer.flags & 0x7f);
		i = 0;

		// Bit i selects entry i of the weekday table, which is used as a string resource id; for
		// flags 0x85, bits 0 and 2 give entries 0 and 2.
		while (i < 7) {
			int i1 = i + 1;
			if ((activeDays >> i & 1) == 1) {
				dayIds.add(Integer.valueOf(MultiChannelDevice.getWeekdayNames()[i]));
			}
			i = i1;
		}
		String descriptionString = "";
		for (Iterator iterator1 = dayIds.iterator(); iterator1.hasNext();) {
			Integer dayId = (Integer) iterator1.next();
			// Each name is followed by a space, so the text ends with one.
			descriptionString += String.format("%s ", getContext().getString(dayId));
		}

		// Numbering is 1-based, so position 0 shows "1.".
		holder.timerIdView.setText(String.format("%d.", position + 1));
		holder.detailView.setText(timerDetail);
		holder.descriptionView.setText(descriptionString);
		holder.switchButton.setImageResource(timer.isActive() ? buttonBackground : R.drawable.button_off);
		
		// Retagged on every draw so that a recycled button toggles its current timer.
		holder.switchButton.setTag(timer);

		return view;
	}

}
