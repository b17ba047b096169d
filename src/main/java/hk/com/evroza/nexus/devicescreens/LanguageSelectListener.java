/*
 * Saves the locale the user picked and restarts the screen so the new language takes effect. The
 * tapped index selects an entry from LocaleManager.locales. The activity's launching intent is
 * kept, the activity is finished, and that same intent is started again.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;
import android.content.Intent;

import hk.com.evroza.nexus.device.LocaleManager;


final class LanguageSelectListener implements DialogInterface.OnClickListener {
    final ProfileFragment profile;

    LanguageSelectListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocaleManager.saveLanguage(profile.getActivity(), LocaleManager.locales.get(which));
        Intent refresh = profile.getActivity().getIntent();
        profile.getActivity().finish();
        profile.startActivity(refresh);
    }
}
