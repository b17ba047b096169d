/*
 * Applies the server's reply to a rename. The title the server returns, not the one typed, is
 * shown in the activity's title text and stored in its sensor data. Any exception, from
 * checkResponse or from a missing key, is shown as a short toast.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class DeviceRenameCallback extends AjaxCallback {

    final DeviceRenameConfirmListener parent;

    DeviceRenameCallback(DeviceRenameConfirmListener devicerenamelistener2) {
        parent = devicerenamelistener2;
    }

    @Override
    public final void callback(String s, Object obj, AjaxStatus ajaxstatus) {
        JSONObject jsonobject = (JSONObject) obj;
        try {
        	ApiRequests.checkResponse(jsonobject);
            
            String s1 = jsonobject.getJSONObject("resData").getString("title");
            // parent.parent reaches the activity through the confirm listener and then the click
            // listener that opened the dialog.
            parent.parent.activity.views.titleText.setText(s1);
            parent.parent.activity.sensorData.title = s1;
        } catch (Exception e) {
            Toast.makeText(parent.parent.activity.appContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
