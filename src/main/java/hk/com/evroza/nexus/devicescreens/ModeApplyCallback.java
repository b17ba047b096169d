/*
 * Response handler for a mode change sent by HomeFragment.setMode. On success it runs the base
 * class's success handling, then reapplies the requested mode to the buttons and to AppConfig.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import hk.com.evroza.nexus.Untils.ProgressAjaxCallback;

final class ModeApplyCallback extends ProgressAjaxCallback {
    final String mode;
    final HomeFragment fragment;

    @Override
    public final void onSuccess(String url, JSONObject json, AjaxStatus status) {
        super.onSuccess(url, json, status);
        fragment.applyMode(this.mode);
    }

    ModeApplyCallback(HomeFragment fragment, Context activity, String mode) {
        super(activity, false);
        this.fragment = fragment;
        this.mode = mode;
    }
}
