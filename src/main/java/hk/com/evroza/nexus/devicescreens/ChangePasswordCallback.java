/*
 * Handles the server reply to a change-password request sent by ChangePasswordConfirmListener and
 * shows a short toast on the profile fragment's activity. ApiRequests.checkResponse decides the
 * outcome: if it returns normally the success message appears, and if it throws a JSONException
 * the failure message appears.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordCallback extends AjaxCallback {

    final ChangePasswordConfirmListener parent;

    ChangePasswordCallback(ChangePasswordConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject obj = (JSONObject) json;
        try {
            ApiRequests.checkResponse(obj);
            // The activity for both toasts is reached through parent (the confirm listener), its
            // parent (the click listener), then the profile fragment.
            Toast.makeText(this.parent.parent.profile.getActivity(), R.string.changePassword_success, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(this.parent.parent.profile.getActivity(), R.string.changePasseord_fail, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        }
    }
}
