/*
 * Shows a list dialog of the languages in LocaleManager.locales when the language row is tapped.
 * Each name is rendered in its own language. List positions follow the order of the locales list,
 * and LanguageSelectListener relies on this when it maps the tapped index back to a locale.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.LocaleManager;

import java.util.ArrayList;
import java.util.Locale;

final class LanguageClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    LanguageClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> languages = new ArrayList<>();
        for (Locale locale : LocaleManager.locales) {
            languages.add(locale.getDisplayLanguage(locale));
        }
        new AlertDialog.Builder(this.profile.getActivity())
                .setItems(languages.toArray(new CharSequence[languages.size()]), this.profile.languageDialogListener)
                .setNegativeButton(R.string.Cancel, new LanguageCancelListener(this))
                .show();
    }
}
