/*
 * Opens a dialog listing three sources for a new device image (album, camera, default icons) and
 * hands the chosen entry to DeviceDetailDialogListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class DeviceImagePickListener implements View.OnClickListener {
	final DeviceDetailActivity activity;
	DeviceImagePickListener(DeviceDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The order here sets the index (0, 1, 2) DeviceDetailDialogListener receives, so
		// reordering the items changes which action runs.
		CharSequence[] items = new CharSequence[] {
				this.activity.getString(R.string.deviceDetail_changeImage_album),
				this.activity.getString(R.string.deviceDetail_changeImage_camera),
				this.activity.getString(R.string.deviceDetail_changeImage_defaultIcons)
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(R.string.deviceDetail_changeImage_title)
				.setIcon(android.R.drawable.btn_star).setItems(items, new DeviceDetailDialogListener(this.activity));

		builder.create().show();
	}
}
