package hk.com.evroza.nexus.activity;

import android.view.View;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.Untils.ProgressDialogs;

final class DeviceToggleListener implements View.OnClickListener {
	final DeviceDetailActivity activity;

	DeviceToggleListener(DeviceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Sends the negated flag, but the local flag only changes in DeviceDetailAlarmCallback once
		// the server accepts. A progress dialog is shown during the request.
		ApiRequests.setLocalAlarm(activity.query, AppConfig.userId, this.activity.device.id,
				!this.activity.device.localAlarm, (AjaxCallback) new DeviceDetailAlarmCallback(this).progress(ProgressDialogs.createProgressDialog(activity.context)));
	}
}
