/*
 * Shows the outcome of a share request as a short toast on DeviceManager.application. The success
 * string appears when checkResponse passes and the failure string when it throws JSONException.
 * The manager must already exist, or the application context is unset.
 */
package hk.com.evroza.nexus.device;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareResultCallback extends AjaxCallback {

	final DeviceManager manager;

	ShareResultCallback(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		try {
			ApiRequests.checkResponse((JSONObject)json);
			Toast.makeText(DeviceManager.application, R.string.deviceList_share_success, Toast.LENGTH_SHORT).show();
		}
		catch (JSONException ex) {
			Toast.makeText(DeviceManager.application, R.string.deviceList_share_fail, Toast.LENGTH_SHORT).show();
		}
	}

}
