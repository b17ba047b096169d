/*
 * Runnable that shows an alert with the stored message. Its OK button goes to
 * PairErrorDialogCancelListener, which finishes PairActivity2. The dialog is built in run, so it
 * should execute on the UI thread.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;

import com.bayithomeautomation.bayitSense.R;

final class PairErrorDialogRunnable2 implements Runnable {
    final PairActivity2 pairActivity2;
    final String message;

    PairErrorDialogRunnable2(PairActivity2 activity, String msg) {
        this.pairActivity2 = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.pairActivity2).setMessage(this.message).setPositiveButton(R.string.OK, new PairErrorDialogCancelListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
