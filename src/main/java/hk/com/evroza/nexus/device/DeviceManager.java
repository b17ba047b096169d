/*
 * Keeps the device list in static state that the callbacks and screens read directly, and requests
 * it through ApiRequests. getInstance must run first, since it creates the list, query and default
 * icon. Replies are merged by two paths: DeviceListCallback for fetchDeviceList, and onResult for
 * RequestQueue replies. onResult also refreshes label2 of existing multi-channel devices from
 * IconMap. The delete and sort calls trigger a refetch through their callbacks, while the share
 * call only shows a toast.
 */
package hk.com.evroza.nexus.device;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.network.JsonResultListener;
import hk.com.evroza.nexus.network.RequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose device list lives in static fields. Every accepted reload replaces the list's
 * contents and then broadcasts DeviceListUpdated.
 */
public final class DeviceManager implements JsonResultListener {

	public static DeviceManager instance;
	public static Application application;
	private RequestQueue service;

	public static AQuery query;

	public static Bitmap defaultIcon;

	public static ArrayList<Device> devices;

	private DeviceManager(Application application) {
		DeviceManager.application = application;
		DeviceManager.devices = new ArrayList();
		DeviceManager.query = new AQuery(application);
		// Decoded once, when the instance is first created.
		DeviceManager.defaultIcon = BitmapFactory.decodeResource(application.getResources(), R.drawable.icon_tag);
		service = RequestQueue.getInstance(query);
		// Makes this instance the queue's listener, so queue replies arrive in onResult.
		service.callback = this;
	}

	public static DeviceManager getInstance(Application application) {
		if (DeviceManager.instance == null) {
			DeviceManager.instance = new DeviceManager(application);
		}
		// Refreshed on every call, even when the instance already exists, so later requests use
		// the newest Application.
		DeviceManager.application = application;
		DeviceManager.query = new AQuery(application);
		return DeviceManager.instance;
	}

	/**
	 * Scans the list in order and returns the first id that matches ignoring case, or null. It
	 * needs devices set by getInstance first.
	 */
	public static Device findDevice(String id) {
		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.get(i);
			if (device.id.equalsIgnoreCase(id)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Keeps devices whose model is "11" and casts each one to MultiChannelDevice.
	 */
	public static ArrayList<MultiChannelDevice> getControllableDevices() {
		ArrayList<MultiChannelDevice> result = new ArrayList<MultiChannelDevice>();
		for (Device device : devices) {
			if (device.model.equals("11")) {
				result.add((MultiChannelDevice)device);
			}
		}
		return result;
	}

	public final void fetchDeviceList() {
		ApiRequests.listDevices(query, AppConfig.userId, new DeviceListCallback(this));
	}

	@Override
	public final void onResult(JSONObject json) {

		// Built apart from devices, so a rejected or unreadable reply returns before the shared
		// list changes.
		ArrayList newList = new ArrayList();
		try {
			ApiRequests.checkResponse(json);
			String resData = json.getString("resData");
			JSONArray deviceArray = new JSONArray(resData);
			for (int i = 0; i < deviceArray.length(); i++) {

				JSONObject deviceJSON = deviceArray.getJSONObject(i);
				Device device = null;
				if ((device = findDevice(deviceJSON.getString("id"))) == null) {
					String id = deviceJSON.getString("id");
					// Same rule as DeviceListCallback: new ids of 7 or fewer characters are
					// skipped. An id such as "ABCDE11X", with "11" at positions 5 and 6, becomes
					// multi-channel.
					if (id.length() > 7) {
						if (id.substring(5, 7).equals("11")) {
							device = new MultiChannelDevice(deviceJSON);
						}
						else {
							device = new Device(deviceJSON);
						}
					}
					else {
						continue;
					}
				}
				else {
					device.applyJson(deviceJSON);
					// Only devices that already exist get label2 from IconMap.icons, looked up by
					// device id. Newly created ones do not.
					if (device.model.equals("11")) {
						((MultiChannelDevice)device).label2 = ((String)IconMap.icons.get(device.id));
					}
				}
				newList.add(device);
			}
		}
		catch (JSONException ex) {
			// A rejected or unreadable reply keeps the known devices and sends no update.
			return;
		}

		devices.clear();
		devices.addAll(newList);
		Intent intent = new Intent("DeviceListUpdated");
		intent.putExtra("DeviceListUpdated", "DeviceListUpdated");
		application.sendBroadcast(intent);
	}

	public final void deleteDevice(String id) {
		// The callback shows a spinner and fetches the list again once the server accepts the
		// unbind.
		ApiRequests.unbindDevice(query, AppConfig.userId, id, new DeviceListLoadCallback(this, application));
	}

	public final void shareDevice(String email, String id, AlertDialog dialog) {
		// The given dialog serves as the progress indicator, and ShareResultCallback reports the
		// result as a toast.
		ApiRequests.shareDevice(query, AppConfig.userId, id, email, (AjaxCallback)new ShareResultCallback(this).progress(dialog));
	}

	public final void deleteDevices(String[] deletedIds, AlertDialog dialog) {
		// Sends the given ids through ApiRequests.sortDevices, and UpdateCallback fetches the list
		// again on success.
		ApiRequests.sortDevices(query, AppConfig.userId, deletedIds, (AjaxCallback)new UpdateCallback(this).progress(dialog));
	}

}
