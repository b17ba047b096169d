/*
 * Loads the list of received device ids into the activity. After checkResponse passes, it replaces
 * the activity's devices list with the strings in resData.deviceid and tells the adapter to
 * redraw. A JSONException shows its message as a toast. Any other exception is dropped.
 */
package hk.com.evroza.nexus.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReceivedDevicesLoadCallback extends AjaxCallback {

    final ReceivedDevicesActivity activity;

    ReceivedDevicesLoadCallback(ReceivedDevicesActivity receiveddevicesactivity) {
        activity = receiveddevicesactivity;
    }

    @Override
    public final void callback(String url, Object obj, AjaxStatus ajaxstatus) {
        JSONObject jsonobject = (JSONObject) obj;
        try {
        	ApiRequests.checkResponse(jsonobject);
        	
            JSONArray jsonarray = jsonobject.getJSONObject("resData")
                    .getJSONArray("deviceid");
            // The list is cleared only after the array has been found, so a reply without deviceid
            // keeps the old list.
            activity.devices.clear();
            for (int i = 0; i < jsonarray.length(); i++) {
                activity.devices.add(jsonarray.getString(i));
            }

            // Invalidating makes attached list views rebuild from the current data.
            activity.adapter.notifyDataSetInvalidated();
        } catch (JSONException e) {
            Toast.makeText(activity.context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
