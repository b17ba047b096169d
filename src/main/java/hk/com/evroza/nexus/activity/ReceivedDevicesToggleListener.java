/*
 * Accepts shared devices in one request when clicked. An empty adapter shows a toast and sends
 * nothing. Otherwise acceptShares gets the activity's whole devices list, with a callback that
 * shows a progress dialog while the request runs.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.common.ApiRequests;

final class ReceivedDevicesToggleListener implements View.OnClickListener {

    final ReceivedDevicesActivity activity;

    ReceivedDevicesToggleListener(ReceivedDevicesActivity receiveddevicesactivity) {
        activity = receiveddevicesactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.adapter.isEmpty()) {
            Toast.makeText(activity.context, "You have no devices", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // progress returns the base callback type, hence the cast back to AjaxCallback.
        ApiRequests.acceptShares(
                activity.aq,
                activity.userId,
                activity.devices,
                (AjaxCallback) new ReceivedDevicesToggleCallback(this)
                        .progress(hk.com.evroza.nexus.Untils.ProgressDialogs.createProgressDialog(activity.context)));
    }
}
