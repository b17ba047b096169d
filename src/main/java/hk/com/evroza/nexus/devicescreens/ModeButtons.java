/*
 * Holder for the home screen's four mode buttons, assigned in onCreateView and read by applyMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.ImageButton;

final class ModeButtons {
    ImageButton alertButton;
    ImageButton silentButton;
    ImageButton safeButton;
    ImageButton offButton;

    final HomeFragment fragment;

    ModeButtons(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
