package hk.com.evroza.nexus.devicescreens;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class ClockUpdater implements Runnable {
    final SchedulerFragment scheduler;

    ClockUpdater(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void run() {
        // Without a timezone the clock is hidden, though it is still formatted in GMT+0.
        if (this.scheduler.device.timezone == null) {
            this.scheduler.clockText.setVisibility(View.INVISIBLE);
        } else {
            this.scheduler.clockText.setVisibility(View.VISIBLE);
        }
        Date time = Calendar.getInstance().getTime();
        // device time zone as a whole-hour GMT offset, one hour ahead while DST is on
        String gmtZone = "GMT+0";
        if (!(this.scheduler.device.timezone == null)) {
            // The timezone is parsed as a float and truncated toward zero: "5.5" gives 5 and "-3.5"
            // gives -3. A non-numeric timezone throws.
            int gmtHour = (int) (Float.parseFloat(this.scheduler.device.timezone));
            if (this.scheduler.device.dst) {
                gmtHour = gmtHour + 1;
            }
            // TimeZone takes "GMT+h" or "GMT-h". For example, timezone "8" with DST on yields GMT+9.
            gmtZone = gmtHour >= 0 ? "GMT+" + gmtHour : "GMT-" + Math.abs(gmtHour);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone(gmtZone));

        String dst = dateFormat.format(time);
        if (this.scheduler.device.dst) {
            dst = dst +"(DST)";
        }
        this.scheduler.clockText.setText(dst);
    }
}
