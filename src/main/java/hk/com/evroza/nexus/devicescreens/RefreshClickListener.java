/*
 * Header refresh button of the device list. It calls ApiRequests.resetChange for the current user
 * with a ReloadCallback bound to the device manager, and shows a progress dialog while the request
 * runs.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.view.View;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.ReloadCallback;

final class RefreshClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    RefreshClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceManager manager = fragment.deviceManager;
        AlertDialog dialog = ProgressDialogs.createProgressDialog(fragment.getActivity());
        // The user id comes from AppConfig, not from the fragment's session.
        ApiRequests.resetChange(DeviceManager.query, AppConfig.userId, (com.androidquery.callback.AjaxCallback) new ReloadCallback(manager).progress(dialog));
    }
}
