/*
 * Progress callback for an unbind request. When the reply passes the check, it asks the manager to
 * fetch the device list again. Failures only show a toast.
 */
package hk.com.evroza.nexus.device;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.Untils.ProgressAjaxCallback;

import org.json.JSONObject;

final class DeviceListLoadCallback extends ProgressAjaxCallback {

	final DeviceManager manager;

	DeviceListLoadCallback(DeviceManager manager, Context context) {
		super(context, true);
		this.manager = manager;
	}

	@Override
	public void onSuccess(String url, JSONObject json, AjaxStatus status) {
		super.onSuccess(url, json, status);
		manager.fetchDeviceList();
	}

}
