/*
 * Closes the received devices screen when the attached view is clicked, finishing the activity
 * without setting a result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class ReceivedDevicesCloseListener implements View.OnClickListener {

    final ReceivedDevicesActivity activity;

    ReceivedDevicesCloseListener(ReceivedDevicesActivity receiveddevicesactivity) {
        activity = receiveddevicesactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
