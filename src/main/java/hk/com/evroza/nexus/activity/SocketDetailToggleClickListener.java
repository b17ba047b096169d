/*
 * Sends a request to set the socket's local alarm to the opposite of device.localAlarm, with a
 * progress dialog while it runs; SocketDetailToggleCallback flips the stored flag when the reply
 * is accepted.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;

final class SocketDetailToggleClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketDetailToggleClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ApiRequests.setLocalAlarm(this.activity.aQuery,
				AppConfig.userId,
				this.activity.device.id,
				!this.activity.device.localAlarm,
				new SocketDetailToggleCallback(this)
																	.progress(ProgressDialogs
																			.createProgressDialog(this.activity.appContext)));
	}
}
