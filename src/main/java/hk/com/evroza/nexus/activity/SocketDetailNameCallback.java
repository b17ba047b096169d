package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class SocketDetailNameCallback extends AjaxCallback<JSONObject> {
	final SocketDetailNameDialogListener owner;

	SocketDetailNameCallback(final SocketDetailNameDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void callback(final String url,
			final JSONObject json,
			final AjaxStatus status) {
		try {
			// The title is stored, and views refresh, only when checkResponse passes; any failure
			// is only logged.
			ApiRequests.checkResponse(json);
			this.owner.activity.device.title = json.getJSONObject("resData").getString("title");
			this.owner.activity.refreshViews();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
