/*
 * Opens the device pairing screen, PairActivity2, when the Wi-Fi row of the profile screen is
 * tapped; the fragment starts the intent, which carries no extras.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Intent;
import android.view.View;

import hk.com.evroza.nexus.activity.PairActivity2;

final class PairDeviceClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    PairDeviceClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        Intent pairDeviceActivity = new Intent(this.profile.getActivity(), PairActivity2.class);
        this.profile.startActivity(pairDeviceActivity);
    }
}
