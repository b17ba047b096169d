/*
 * Click handler for the silent-mode button on the home screen; it requests the "SILENT" mode
 * through HomeFragment.setMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

final class ModeSilentClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ModeSilentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setMode("SILENT");
    }
}
