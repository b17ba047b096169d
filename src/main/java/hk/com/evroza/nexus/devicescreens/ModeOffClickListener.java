/*
 * Click handler for the off-mode button on the home screen; it requests the "OFF" mode through
 * HomeFragment.setMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class ModeOffClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ModeOffClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setMode("OFF");
    }
}
