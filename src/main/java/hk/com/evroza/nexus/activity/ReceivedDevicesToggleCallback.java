/*
 * Handles the reply to accepting shared devices. Once checkResponse passes, the adapter is cleared
 * and redrawn, so the accepted devices leave the screen. A JSONException shows a toast, and other
 * exceptions are dropped.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceivedDevicesToggleCallback extends AjaxCallback {

    final ReceivedDevicesToggleListener parentListener;

    ReceivedDevicesToggleCallback(ReceivedDevicesToggleListener receiveddeviceslistener) {
        parentListener = receiveddeviceslistener;
    }

    @Override
    public final void callback(String s, Object obj, AjaxStatus ajaxstatus) {
        JSONObject jsonobject;
        jsonobject = (JSONObject) obj;
        try {
        	ApiRequests.checkResponse(jsonobject);
            // Clearing happens only after the reply passes, so a failed accept keeps the list on
            // screen for another try.
            parentListener.activity.adapter.clear();
            parentListener.activity.adapter.notifyDataSetInvalidated();
        } catch (JSONException e) {
            Toast.makeText(this.parentListener.activity.context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
