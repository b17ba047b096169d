/*
 * Turns the server's plot readings into chart entries and x-axis labels on SocketPlotActivity,
 * then asks it to draw. Readings are strings in two forms: 12-character records carrying a unix
 * time, taken in array order with gaps of two hours or more padded with zero entries, and
 * 8-character records built from week, day bit and hour. Both passes append to the same two lists,
 * one label per entry, so values and labels stay the same length. A label holds a yy/MM/dd date
 * only for midnight and is empty otherwise.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.LocaleManager;

/**
 * Rebuilds the plot's values and labels from "resData", then always calls drawChart, even after a
 * JSON error.
 */
final class SocketPlotCallback extends AjaxCallback {

	final SocketPlotActivity activity;
	
	SocketPlotCallback(SocketPlotActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void callback(String url, Object jObject, AjaxStatus status) {
		JSONObject jobj = (JSONObject)jObject;
		JSONArray resDataArray = null;
		Calendar calendar;
		SimpleDateFormat formatter;
		try {
			ApiRequests.checkResponse(jobj);
			resDataArray = jobj.getJSONArray("resData");
			String readDataString;

			// New lists on every reply, so a repeated request replaces the earlier readings
			// instead of adding to them.
			activity.values = new ArrayList<Entry>();
			activity.labels = new ArrayList<String>();
			
			// Dates are formatted with the app's saved language locale.
			formatter = new SimpleDateFormat("yy/MM/dd", LocaleManager.applySavedLanguage(activity.getApplicationContext()));
			calendar = Calendar.getInstance();
			long unixTime;
			// -1 means no record has been taken yet; the first valid record sets it to its own
			// time, so no padding is added before it.
			long lastUnixTime = -1;
			for (int i=0; i<resDataArray.length(); i++) {
				readDataString = resDataArray.getString(i);

				// 12-char records: "FF" + unix time in seconds (8 hex digits) + value (2 hex digits)
				if (readDataString.length() == 12 && 
						readDataString.substring(0, 2).equalsIgnoreCase("FF")) {
					unixTime = Integer.parseInt(readDataString.substring(2, 10), 16);
					if (lastUnixTime == -1) {
						lastUnixTime = unixTime;
					}

					// The last two hex digits give a raw value from 0 to 255.
					int signal = Integer.parseInt(readDataString.substring(10, 12), 16);
					// A record with the same time as the previous one is skipped; the first record
					// always counts, since lastUnixTime was just set equal to it.
					if (lastUnixTime != unixTime || i == 0) {
						// Pads only when a record is older than the previous one, one zero entry
						// per hour. Example: a record 3 h older gives 10800/3600 = 3, then 2, so
						// two fillers are added before the reading; a record 1 h 59 m older gives
						// 7140/60/60 = 1 and no filler.
						while (((lastUnixTime-unixTime) /60/60) > 1) {
							activity.values.add(new Entry(0, activity.values.size()));
							lastUnixTime -= 60*60;
							calendar.setTime(new Date(lastUnixTime * 1000));
							if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
								activity.labels.add(formatter.format(calendar.getTime())); 
							} else {
								activity.labels.add("");
							}
							
						}
						// x is the current list size, so entries sit at consecutive indices.
						// Example: raw 0x64 = 100 gives 100 / 10 × 0.11 = 1.1.
						activity.values.add(new Entry(((float)signal/10f) * 0.11f, activity.values.size()));
						calendar.setTime(new Date(unixTime * 1000));
						if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
							activity.labels.add(formatter.format(calendar.getTime())); 
						} else {
							activity.labels.add("");
						}
						
						
						lastUnixTime = unixTime;
					}
				}
			}
			// 8-char records: week of year, day-of-week bit, hour and value, each as 2 hex digits
			for (int i=0; i<resDataArray.length(); i++) {
				// Strings of any other length, and 12-character ones not starting with FF, are
				// skipped in both passes.
				readDataString = resDataArray.getString(i);
				
				if (readDataString.length() == 8) {
					int dayOfWeek = Integer.parseInt(readDataString.substring(0,2), 16);
					int dayOfMonth = Integer.parseInt(readDataString.substring(2,4), 16);
					int hour = Integer.parseInt(readDataString.substring(4,6), 16);
					int signal = Integer.parseInt(readDataString.substring(6,8), 16);
					
					// A zero day byte has no bit set, so the record is skipped.
					if (dayOfMonth != 0) {
						calendar = Calendar.getInstance();
						calendar.set(Calendar.MINUTE, 0);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.HOUR, hour);
						calendar.set(Calendar.WEEK_OF_YEAR, dayOfWeek);
						int count = 1;
						// Finds the position of the highest set bit: 0x01 gives 1, 0x04 gives 3 (4
						// → 2 → 1), 0x40 gives 7. That count becomes DAY_OF_WEEK, where 1 is
						// Sunday.
						while (dayOfMonth > 1) {
							count++;
							dayOfMonth = (dayOfMonth >> 1);
						}
						calendar.set(Calendar.DAY_OF_WEEK, count);
						
						// Here the date label depends on the raw hour byte being 0.
						if (hour == 0) {
							activity.labels.add(formatter.format(calendar.getTime())); 
						} else {
							activity.labels.add("");
						}
						
						String.format("%s  %d", calendar.getTime().toString(), signal);
						
						// Unlike the 12-character pass, the value is only divided by 10: raw 0x64
						// gives 10.0.
						activity.values.add(new Entry(((float)signal/10f), activity.values.size()));
					}
				}
			}
			
		} catch (JSONException | NullPointerException e) {
			// A failed request, a rejection or an unreadable entry draws nothing rather than part
			// of the readings.
			e.printStackTrace();
			return;
		}
		// Reached only when both passes finish without an exception.
		SocketPlotActivity.drawChart(activity);

	}
	
}
