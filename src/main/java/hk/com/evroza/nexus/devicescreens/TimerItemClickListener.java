package hk.com.evroza.nexus.devicescreens;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import hk.com.evroza.nexus.activity.TimerSettingActivity;

final class TimerItemClickListener implements AdapterView.OnItemClickListener {
    final SchedulerFragment scheduler;

    TimerItemClickListener(SchedulerFragment fragment) {
        this.scheduler = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.scheduler.context, TimerSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("DEVICEID", this.scheduler.device.id);
        // The tapped row index travels as "SubID" next to the device ID under "DEVICEID".
        intent.putExtra("SubID", position);
        SchedulerFragment fragment = this.scheduler;
        // Starting from a detached fragment throws at once rather than sending the intent nowhere.
        // opens the timer settings through the fragment's host
        fragment.startActivity(intent);
    }
}
