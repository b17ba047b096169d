/*
 * Opens a dialog that offers three sources for the device picture, in the order album, camera,
 * default icons, and hands the chosen index to ImageSourceListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class ChangeImageClickListener implements View.OnClickListener
{
	ChangeImageClickListener(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	final IntroActivity activity;
	
	public final void onClick(View paramView)
	{
		CharSequence[] items = new CharSequence[]{
			activity.getString(R.string.deviceDetail_changeImage_album), 
			activity.getString(R.string.deviceDetail_changeImage_camera),
			activity.getString(R.string.deviceDetail_changeImage_defaultIcons)
		};
		// The order of items fixes the indexes 0, 1 and 2, which ImageSourceListener maps to
		// gallery, camera and default icon.
		new AlertDialog.Builder(this.activity).setTitle(R.string.deviceDetail_changeImage_title).setIcon(android.R.drawable.btn_star).setItems(items, new ImageSourceListener(this.activity)).create().show();
	}
}
