/*
 * Handles a device-list reply from DeviceManager.fetchDeviceList. It checks the reply, parses the
 * JSON array held as a string in "resData", and reuses known Device objects by id, updating them
 * in place. New ids become MultiChannelDevice or Device. If every step succeeds, it replaces the
 * shared list's contents and broadcasts DeviceListUpdated.
 */
package hk.com.evroza.nexus.device;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceListCallback extends AjaxCallback {

	final DeviceManager manager;

	DeviceListCallback(DeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {

		// Devices go into a separate list first, so an exception partway leaves
		// DeviceManager.devices untouched.
		ArrayList newList = new ArrayList();
		try {
			ApiRequests.checkResponse((JSONObject) json);
			String resData = ((JSONObject) json).getString("resData");
			JSONArray deviceArray = new JSONArray(resData);
			for (int i = 0; i < deviceArray.length(); i++) {
				JSONObject node = deviceArray.getJSONObject(i);
				Device device = null;
				// Matches ids ignoring case, so an id that is already known keeps its object
				// whatever its length.
				if ((device = DeviceManager.findDevice(node.getString("id"))) == null) {
					String id = node.getString("id");
					// A new id needs more than 7 characters. For "ABCDE11X", substring(5,7) is
					// "11", which makes it multi-channel. Shorter new ids are dropped from the
					// list.
					if (id.length() > 7) {
						if (id.substring(5, 7).equals("11")) {
							device = new MultiChannelDevice(node);
						}
						else {
							device = new Device(node);
						}
					}
					else {
						continue;
					}
				}
				else {
					device.applyJson(node);
				}
				newList.add(device);
			}
		}
		catch (JSONException | NullPointerException ex) {
			// A failed, rejected or unreadable reply keeps the known devices and sends no update.
			return;
		}

		// Clears and refills the same list object, so holders of DeviceManager.devices see the new
		// contents.
		DeviceManager.devices.clear();
		DeviceManager.devices.addAll(newList);
		Intent intent = new Intent("DeviceListUpdated");
		intent.putExtra("DeviceListUpdated", "DeviceListUpdated");
		DeviceManager.application.sendBroadcast(intent);
	}

	@Override
	public final void failure(int result, String message) {
		super.failure(result, message);
	}

}
