/*
 * Handles the server's answer to removing one row of ReceivedDeviceAdapter, whose position is
 * fixed when the callback is built.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class RemoveItemCallback extends AjaxCallback {
	final ReceivedDeviceAdapter adapter;
	final int position;

	RemoveItemCallback(ReceivedDeviceAdapter receivedDeviceAdapter, int positionAdapter) {
		super();
		this.adapter = receivedDeviceAdapter;
		this.position = positionAdapter;
	}

	@Override
	public final void callback(String url, Object obj, AjaxStatus ajaxstatus) {
		JSONObject jsonobject = (JSONObject)obj;
		try {
			// If checkResponse throws, the list stays as it was, and a JSONException shows its
			// message as a short toast.
			ApiRequests.checkResponse(jsonobject);
			// Removing the item shifts every later item down by one.
			this.adapter.items.remove(this.position);
			this.adapter.notifyDataSetInvalidated();

		} catch (JSONException jsonexception) {
			Toast.makeText(this.adapter.context, jsonexception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		} catch (Exception exception) {
		}
	}
}
