/*
 * Click handler for the safe-mode button on the home screen; it requests the "SAFE" mode through
 * HomeFragment.setMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class ModeSafeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ModeSafeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setMode("SAFE");
    }
}
