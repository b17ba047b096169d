package hk.com.evroza.nexus.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class SocketDetailInfoCallback extends AjaxCallback<JSONObject> {
	final SocketDetailViewActivity activity;

	SocketDetailInfoCallback(final SocketDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(final String url,
			final JSONObject json,
			final AjaxStatus status) {
		super.callback(url, json, status);

		// no result is delivered when the request fails
		if (json == null) {
			return;
		}

		String subid = "";

		try {
			// Throws if resData is missing, so checkResponse is reached only when it exists.
			json.getJSONObject("resData").toString();
			ApiRequests.checkResponse(json);

			// The timezone is stored as both subId and device timezone. The clock stays hidden
			// while the timezone is null, and on a JSON error both keep their old values.
			subid = json.getJSONObject("resData")
					.getJSONObject("deviceFeverData").getString("timezone");
			this.activity.subId = subid;
			this.activity.device.timezone = subid;
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
