/*
 * When a reply passes ApiRequests.checkResponse, it fetches the device list again. A reply that
 * throws JSONException is dropped silently, with no toast and no refetch.
 */
package hk.com.evroza.nexus.device;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReloadCallback extends AjaxCallback {

	final DeviceManager manager;

	public ReloadCallback(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		try {
			ApiRequests.checkResponse((JSONObject)json);
			manager.fetchDeviceList();
		}
		catch (JSONException ex) {
		}
	}

}
