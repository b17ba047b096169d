/*
 * Closes the device detail screen on click, first setting result code 100 with an empty Intent for
 * the activity that started it.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.common.AppContext;

final class DeviceDetailDoneListener implements View.OnClickListener {
	final DeviceDetailActivity activity;

	DeviceDetailDoneListener(DeviceDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// The result must be set before finishing, because it is delivered when the activity
		// finishes.
		this.activity.setResult(100, intent);
		AppContext.finishActivity(this.activity);
	}
}
