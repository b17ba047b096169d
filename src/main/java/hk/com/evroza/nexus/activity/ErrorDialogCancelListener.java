/*
 * OK-button handler for the alert that PairErrorDialogRunnable builds. It only cancels the dialog,
 * so PairActivity stays open after the error.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    final PairErrorDialogRunnable parentRunnable;

    ErrorDialogCancelListener(PairErrorDialogRunnable runnable) {
        this.parentRunnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
