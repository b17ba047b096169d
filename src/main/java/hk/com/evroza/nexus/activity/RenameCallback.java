/*
 * Applies a confirmed rename: the title returned by the server, not the typed text, is shown in
 * titleView and stored on the device. Any exception toasts its message and leaves both unchanged.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class RenameCallback extends AjaxCallback<JSONObject>
{
	RenameCallback(RenameConfirmListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		try {
			ApiRequests.checkResponse(object);
			JSONObject resData = object.getJSONObject("resData");
			String title = resData.getString("title");
			// owner.owner reaches the IntroActivity by way of RenameConfirmListener and then
			// RenameClickListener.
			this.owner.owner.activity.views.titleView.setText(title);
			this.owner.owner.activity.device.title = title;
		} catch (Exception e) {
			Toast.makeText(this.owner.owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	final RenameConfirmListener owner;
}
