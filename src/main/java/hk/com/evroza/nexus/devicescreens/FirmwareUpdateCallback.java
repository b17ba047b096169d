/*
 * Reads the firmware information reply requested by CheckUpdateClickListener and tells the user
 * whether new firmware exists. After checkResponse passes, the newrelease flag inside resData
 * decides the result. "Y" in either letter case opens a dialog whose OK starts the upgrade through
 * FirmwareUpdateConfirmListener, and any other value shows a long no-update toast.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class FirmwareUpdateCallback extends AjaxCallback {
    final ProfileFragment profile;

    FirmwareUpdateCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject obj = (JSONObject) json;
        try {
            ApiRequests.checkResponse(obj);
            // getJSONObject throws rather than returning null when resData is missing or is not an
            // object, so that case ends in the JSONException branch and nothing is shown.
            JSONObject data = obj.getJSONObject("resData");
            if (data != null) {
                // Example: "y" and "Y" both open the dialog, while "N" or "yes" shows the toast.
                if (data.getString("newrelease").equalsIgnoreCase("Y")) {
                    new AlertDialog.Builder(this.profile.getActivity())
                            .setTitle(R.string.firmware_updateAvailable_title)
                            .setMessage(R.string.firmware_updateAvailable_body)
                            .setNegativeButton(R.string.Cancel, new FirmwareUpdateCancelListener(this))
                            .setPositiveButton(R.string.OK, new FirmwareUpdateConfirmListener(this))
                            .show();
                } else {
                    Toast.makeText(this.profile.getActivity(), R.string.firmware_noUpdate_title, Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }

    }
}
