/*
 * Click handler for the alert-mode button on the home screen; it requests the "ALERT" mode through
 * HomeFragment.setMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class ModeAlertClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ModeAlertClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setMode("ALERT");
    }
}
