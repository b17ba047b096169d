/*
 * Turns a device history response into StatusRecord objects on the owning DeviceHistoryFragment,
 * then asks that fragment to display them. After checkResponse passes, the owner's history list is
 * replaced, filled from the resData array in order, and handed to showHistory.
 */
package hk.com.evroza.nexus.devicescreens;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.StatusRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DeviceHistoryCallback extends AjaxCallback {

    final DeviceHistoryFragment owner;

    DeviceHistoryCallback(DeviceHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject obj = (JSONObject) json;

        try {
            ApiRequests.checkResponse(obj);
            // The list is replaced before parsing, so an entry missing a field leaves a partly
            // filled list and skips showHistory.
            this.owner.history = new ArrayList<>();

            JSONArray entries = obj.getJSONArray("resData");

            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                StatusRecord record = new StatusRecord();
                // Ids are 1-based positions in the response array: the first entry gets "1", the
                // third gets "3".
                record.id = "" + (i + 1);
                record.status = entry.getString("status");
                record.time = entry.getString("time");
                this.owner.history.add(record);
            }
            DeviceHistoryFragment.showHistory(this.owner);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
