/*
 * Receives the reply to the firmware-upgrade request and ignores it, so neither success nor
 * failure is shown to the user.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class FirmwareReleaseCallback extends AjaxCallback {

	final FirmwareUpdateConfirmListener parent;
	
	FirmwareReleaseCallback(FirmwareUpdateConfirmListener listener) {
		this.parent = listener;
	}
	
	@Override
	public final void callback(String url, Object object, AjaxStatus status) {}
	
}
