/*
 * Closes the hosting activity by calling finish on it when the exit row of the profile screen is
 * tapped.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    FinishClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View arg0) {
        this.profile.getActivity().finish();
    }
}
