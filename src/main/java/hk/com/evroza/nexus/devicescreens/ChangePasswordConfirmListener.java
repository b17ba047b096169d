/*
 * Validates the two password fields of the change-password dialog, then either sends the change
 * request or reports an error. A request goes out only when the network is available, both fields
 * are non-empty and the new password's length lies within the min_password and max_password
 * integer resources; its reply goes to ChangePasswordCallback while a progress dialog shows. Every
 * rejected case shows the password error toast and clicks the password row again, which opens the
 * dialog anew.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

final class ChangePasswordConfirmListener implements DialogInterface.OnClickListener {
    final ChangePasswordClickListener parent;
    final View dialogView;

    ChangePasswordConfirmListener(ChangePasswordClickListener parent, View dialogView) {
        this.parent = parent;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText oldPassword = (EditText) this.dialogView.findViewById(R.id.oldpwd);
        EditText newPassword = (EditText) this.dialogView.findViewById(R.id.newpwd);

        if (ApiRequests.isNetworkAvailable(this.parent.profile.getActivity()) && !oldPassword.getText().toString().equals("") && !newPassword.getText().toString().equals("")) {
            int minPassword = this.parent.profile.getResources().getInteger(R.integer.min_password);
            int maxPassword = this.parent.profile.getResources().getInteger(R.integer.max_password);
            String oldPwd = oldPassword.getText().toString();
            String newPwd = newPassword.getText().toString();

            // Both bounds are inclusive: if the resources held 6 and 20, lengths 6 through 20
            // would pass and a 5-character password would fail.
            if ((newPwd.length() >= minPassword) && (newPwd.length() <= maxPassword)) {
                ApiRequests.changePassword(this.parent.profile.aq, this.parent.profile.session.userId, oldPwd, newPwd, (AjaxCallback) new ChangePasswordCallback(this).progress(ProgressDialogs.createProgressDialog(this.parent.profile.getActivity())));
            } else {
                // Clicking the row runs ChangePasswordClickListener again, so a freshly inflated,
                // empty dialog replaces the rejected input.
                this.parent.profile.views.setPasswordSetting.performClick();
                Toast.makeText(this.parent.profile.getActivity(), R.string.changePassowrd_password_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.parent.profile.getActivity(), R.string.changePassowrd_password_error, Toast.LENGTH_SHORT).show();
            this.parent.profile.views.setPasswordSetting.performClick();
        }
    }
}
