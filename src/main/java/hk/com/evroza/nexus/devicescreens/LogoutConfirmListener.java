/*
 * Sends the logout request when the user confirms, passing the session's user id and token. A
 * progress dialog is attached to the LogoutCallback that receives the reply. Without a network
 * connection nothing happens and no message is shown.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The network check comes before the token is touched, so a tap while offline leaves the
        // session unchanged.
        if (ApiRequests.isNetworkAvailable(this.parent.profile.getActivity())) {
			if (this.parent.profile.session.token == null || this.parent.profile.session.token.equals("")) {
				// A null or empty token is replaced with "1" before the request. The
				// replacement stays in the session.
				this.parent.profile.session.token = "1";
			}
            ApiRequests.logoutUser(this.parent.profile.aq, this.parent.profile.session.userId, this.parent.profile.session.token,
                    (AjaxCallback) new LogoutCallback(this).progress(ProgressDialogs.createProgressDialog(this.parent.profile.getActivity())));
        }
    }
}
