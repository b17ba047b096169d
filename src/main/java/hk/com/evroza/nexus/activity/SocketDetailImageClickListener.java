/*
 * Opens the change-image dialog for the socket detail screen, whose items album, camera and
 * default icons get indices 0, 1 and 2 for SocketDetailImageDialogListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class SocketDetailImageClickListener implements View.OnClickListener {
	final SocketDetailViewActivity activity;

	SocketDetailImageClickListener(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Reordering these items changes which PhotoPicker action each one starts, because the
		// listener goes by index.
		final CharSequence[] items = {
				this.activity.getString(R.string.deviceDetail_changeImage_album),
				this.activity.getString(R.string.deviceDetail_changeImage_camera),
				this.activity.getString(R.string.deviceDetail_changeImage_defaultIcons)
		};
		final AlertDialog dialog = new AlertDialog.Builder(this.activity)
				.setTitle(R.string.deviceDetail_changeImage_title)
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new SocketDetailImageDialogListener(this.activity))
				.create();
		dialog.show();
	}
}
