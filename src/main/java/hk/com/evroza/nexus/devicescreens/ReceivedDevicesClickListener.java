/*
 * Opens ReceivedDevicesActivity when the received devices row is tapped and passes the session's
 * user id as the USERID extra. Unlike the firmware listeners, this listener takes the id from the
 * session rather than from stored preferences.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.activity.ReceivedDevicesActivity;

final class ReceivedDevicesClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    ReceivedDevicesClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        Intent receivedDevicesActivity = new Intent(this.profile.getActivity(), ReceivedDevicesActivity.class);
        receivedDevicesActivity.putExtra("USERID", this.profile.session.userId);
        this.profile.startActivity(receivedDevicesActivity);
    }
}
