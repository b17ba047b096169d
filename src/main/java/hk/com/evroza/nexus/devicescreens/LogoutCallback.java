/*
 * Handles the logout reply. On success it clears the shared DeviceManager instance and starts
 * LogoutTask, which carries out the local sign-out. A JSONException from checkResponse shows its
 * message in a short toast.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceManager;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutCallback extends AjaxCallback {
    final LogoutConfirmListener parent;

    LogoutCallback(LogoutConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject obj = (JSONObject) json;

        try {

            ApiRequests.checkResponse(obj);
            // The device manager is cleared only after checkResponse passes. A JSONException
            // leaves local state alone and shows its message.
            DeviceManager.instance = null;
            // The task only schedules LogoutRunnable on the UI thread; doInBackground does not
            // read the Object argument.
            new LogoutTask(this).execute(new Object());

        } catch (JSONException e) {
            Toast.makeText(this.parent.parent.profile.getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        }


    }
}
