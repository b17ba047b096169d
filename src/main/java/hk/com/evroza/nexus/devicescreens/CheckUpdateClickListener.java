/*
 * Starts a firmware information request when the check-update row is tapped. The user id comes
 * from the USERID preference key, not from the session, and FirmwareUpdateCallback handles the
 * reply.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.util.PrefsUtil;

final class CheckUpdateClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    CheckUpdateClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View arg0) {
        ApiRequests.getFirmwareInfo(this.profile.aq, PrefsUtil.getString(this.profile.getActivity(), "USERID"),
                new FirmwareUpdateCallback(this.profile));
    }
}
