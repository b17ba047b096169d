/*
 * Runnable that shows an alert with the stored message and an OK button handled by
 * ErrorDialogCancelListener. The dialog is built inside run, so the runnable should be executed on
 * the UI thread.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;

import com.bayithomeautomation.bayitSense.R;

final class PairErrorDialogRunnable implements Runnable {
    final PairActivity pairActivity;
    final String message;

    PairErrorDialogRunnable(PairActivity activity, String msg) {
        this.pairActivity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.pairActivity).setMessage(this.message).setPositiveButton(R.string.OK,new ErrorDialogCancelListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
