/*
 * Toggles the active flag of the tapped timer, whose Schedule is the button's tag, then sends the
 * device's timers to the server and redraws the list.
 */
package hk.com.evroza.nexus.adapters;

import android.view.View;

import com.androidquery.AQuery;

import hk.com.evroza.nexus.device.MultiChannelDevice;
import hk.com.evroza.nexus.device.Schedule;

final class TimerClickListener implements View.OnClickListener {

	final TimerListAdapter adapter;

	TimerClickListener(TimerListAdapter timerListAdapter) {
		super();
		adapter = timerListAdapter;
	}

	@Override
	public final void onClick(View view) {
		Schedule timer = (Schedule) view.getTag();
		byte activeBit;
		// flip the active bit (0x80) and keep the weekday bits
		if (timer.isActive())
			activeBit = 0;
		else
			activeBit = -128;
		// Example: flags 0x05 on an inactive timer give -128 | 0x05, which is the byte 0x85.
		timer.flags = (byte) (activeBit | timer.flags & 0x7f);

		// Unmapped kinds give 0 and reach default, so the flag changes but nothing is sent.
		switch (DeviceKindSwitchMap.switchMap[adapter.schedule.deviceKind - 1]) {
			default:
	             break;

			case 1:
				adapter.schedule.sendAlertList(new AQuery(this.adapter.getContext()));
				break;

			case 2:
				((MultiChannelDevice) adapter.schedule).sendChannelTimers(new AQuery(adapter.getContext()), adapter.selectedDay);
				break;
		}

		adapter.notifyDataSetChanged();
		
	}
}
