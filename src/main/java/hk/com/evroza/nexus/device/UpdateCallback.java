/*
 * After a sort request, it fetches the device list again once the reply passes checkResponse.
 * Rejected replies are dropped silently, with no message and no refetch.
 */
package hk.com.evroza.nexus.device;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCallback extends AjaxCallback {

	final DeviceManager manager;

	UpdateCallback(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		try {
			// A failed request (no reply object) is dropped like a rejected one.
			ApiRequests.checkResponse((JSONObject)json);
			manager.fetchDeviceList();
		}
		catch (JSONException | NullPointerException ex) {
		}
	}

}
