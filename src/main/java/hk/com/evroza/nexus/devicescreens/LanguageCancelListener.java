/*
 * Cancels the language list dialog when its negative button is pressed; the stored
 * LanguageClickListener is not read.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;

final class LanguageCancelListener implements DialogInterface.OnClickListener {
    final LanguageClickListener parent;

    LanguageCancelListener(LanguageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
