/*
 * Response handler for HomeFragment.loadMode. On success it applies the mode from the response,
 * and when the request finishes it hides the loading overlay and clears the loading flag.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;
import android.view.View;

import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.evroza.nexus.Untils.ProgressAjaxCallback;

final class ModeLoadCallback extends ProgressAjaxCallback {
    final HomeFragment fragment;

    @Override
    public final void onFinished() {
        super.onFinished();
        fragment.query.id(R.id.loading_layout).visibility(View.GONE);
        fragment.loading = false;
    }

    @Override
    public final void onSuccess(String url, JSONObject json, AjaxStatus status){
        super.onSuccess(url, json, status);
        try {
            // Expects a response such as {"resData": {"mode": "SAFE"}}. A missing key throws
            // JSONException, whose stack trace is printed, and the buttons stay as they were.
            fragment.applyMode(json.getJSONObject("resData").getString("mode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    ModeLoadCallback(HomeFragment fragment, Context context) {
        super(context, false);
        this.fragment = fragment;
    }
}
