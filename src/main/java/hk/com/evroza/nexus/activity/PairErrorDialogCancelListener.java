/*
 * OK-button handler for the alert that PairErrorDialogRunnable2 builds. It finishes PairActivity2
 * and then cancels the dialog, so acknowledging the error leaves the pairing screen.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class PairErrorDialogCancelListener implements DialogInterface.OnClickListener {
    final PairErrorDialogRunnable2 parentRunnable;

    PairErrorDialogCancelListener(PairErrorDialogRunnable2 runnable) {
        this.parentRunnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentRunnable.pairActivity2.finish();
        dialog.cancel();
    }
}
