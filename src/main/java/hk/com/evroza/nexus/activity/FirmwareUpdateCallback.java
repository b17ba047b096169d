/*
 * Handles the reply to a firmware-release query: after checkResponse passes, a newrelease value of
 * Y in resData opens a dialog whose OK requests the upgrade through FirmwareUpdateConfirmListener
 * and whose Cancel does nothing. Any other value, a missing field or a rejected reply shows
 * nothing.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.common.ApiRequests;

final class FirmwareUpdateCallback extends AjaxCallback {

	final TagActivity activity;
	
	FirmwareUpdateCallback(TagActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void callback(String url, Object object, AjaxStatus status) {
		JSONObject obj = (JSONObject)object;
		try {
			ApiRequests.checkResponse(obj);
			JSONObject resData = obj.getJSONObject("resData");
			
			// equalsIgnoreCase accepts "y" as well as "Y"; a missing resData or newrelease makes
			// org.json throw JSONException, which is caught silently below.
			if (resData != null && resData.getString("newrelease").equalsIgnoreCase("Y")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(R.string.firmware_updateAvailable_title)
				.setMessage(R.string.firmware_updateAvailable_body)
				.setNegativeButton(R.string.Cancel, new FirmwareCancelListener(this))
				.setPositiveButton(R.string.OK, new FirmwareUpdateConfirmListener(this));
				builder.show();
			}
			
			
		} catch (JSONException e) {
			
		} catch (Exception e) {
			
		}
	}
	
}
