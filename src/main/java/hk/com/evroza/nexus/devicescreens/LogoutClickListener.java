/*
 * Asks for confirmation when the logout row is tapped and builds an info dialog from the tapped
 * view's context. OK hands off to LogoutConfirmListener, which sends the logout request, and
 * Cancel goes to LogoutCancelListener.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class LogoutClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    LogoutClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(v.getContext())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.profile_Logout_title)
                .setNegativeButton(R.string.Cancel, new LogoutCancelListener(this))
                .setPositiveButton(R.string.OK, new LogoutConfirmListener(this))
                .show();
    }
}
