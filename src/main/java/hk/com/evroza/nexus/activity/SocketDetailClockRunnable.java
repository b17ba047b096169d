/*
 * Refreshes the socket detail clock text: shows it only once the device has a timezone, formats
 * the current time as HH:mm:ss in the zone named by getTimeZoneLabel, and marks DST when
 * device.dst is set.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class SocketDetailClockRunnable implements Runnable {
	final SocketDetailViewActivity activity;

	SocketDetailClockRunnable(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The clock stays hidden until the info callback has set a timezone.
		if (this.activity.device.timezone == null) {
			this.activity.views.timeZoneText.setVisibility(View.INVISIBLE);
		} else { this.activity.views.timeZoneText.setVisibility(View.VISIBLE); }

		final Calendar c = Calendar.getInstance();
		final Date date = c.getTime();
		final SimpleDateFormat spf = new SimpleDateFormat("HH:mm:ss",
				Locale.ENGLISH);
		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise; with "GMT+08:00"
		// at 06:05:09 UTC the text is "14:05:09".
		spf.setTimeZone(TimeZone.getTimeZone(SocketDetailViewActivity.getTimeZoneLabel(this.activity)));
		String clockString = spf.format(date);

		if (this.activity.device.dst) {
			// Only a label is added: "14:05:09" becomes "14:05:09(DST)" and the hour is not
			// shifted.
			clockString += "(DST)";
		}
		this.activity.views.timeZoneText.setText(clockString);
	}
}
