/*
 * Opens the change-password dialog when the profile's password row is tapped. It inflates the
 * resetpwd layout and passes that same view to ChangePasswordConfirmListener, so the OK handler
 * can read the old and new password fields from it; Cancel goes to ChangePasswordCancelListener.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    ChangePasswordClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) this.profile.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given here; the view is attached when setView hands it to the dialog.
        final View layout = inflater.inflate(R.layout.resetpwd, null);

        new AlertDialog.Builder(this.profile.getActivity())
                .setView(layout)
                .setTitle(this.profile.getString(R.string.profile_changePassword))
                .setPositiveButton(R.string.OK, new ChangePasswordConfirmListener(this, layout))
                .setNegativeButton(this.profile.getString(R.string.Cancel), new ChangePasswordCancelListener(this))
                .show();
    }
}
