/*
 * Starts Wi-Fi pairing from PairActivity, using the SSID and password in the form. A single
 * MulticastScanner kept in pairingTask does the scan, and the scan and poll timers start next to
 * it. A progress dialog's Cancel button leads to stopPairing(false) through PairCancelListener.
 * The pairing flag that HeadsetWifiReceiver sets decides whether the wired option can start at
 * all.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.multicast.MulticastScanner;

/**
 * Start button on the first pairing screen. It always calls saveWifiInfo. Then it either warns
 * about the wired option, does nothing while a scan is running, or starts the scan, the timers and
 * a progress dialog.
 */
final class PairStartClickListener implements View.OnClickListener {
    final PairActivity pairActivity;

    PairStartClickListener(PairActivity activity) {
        this.pairActivity = activity;
    }
    @Override
    public void onClick(View v) {
        // The camera is paused and replaced by the still image before any branch. Scanning
        // therefore stops even when the tap ends at the wired warning or the running check.
        pairActivity.barcodeView.pause();
        pairActivity.barcodeImageView.setVisibility(View.VISIBLE);
        pairActivity.barcodeView.setVisibility(View.GONE);
        pairActivity.saveWifiInfo(pairActivity.aq.id(R.id.PAIR_SSID).getText().toString(), pairActivity.aq.id(R.id.PAIR_PW).getText().toString());

        // The wired option needs pairing to be true, and HeadsetWifiReceiver sets it true only
        // when a headset is plugged in. Otherwise the jack warning is shown and nothing starts.
        if(((RadioButton)pairActivity.aq.id(R.id.pairing_wired).getView()).isChecked() && !pairActivity.pairing){
            new AlertDialog.Builder(pairActivity.context).setMessage(R.string.smartPair_3_5jack).setNegativeButton(R.string.OK, null).show();
        } else if(pairActivity.pairingTask!=null && pairActivity.pairingTask.running){

        } else {
            // The scanner is built only once. Later taps reuse it with the SSID and password it
            // was first given, even though saveWifiInfo above receives the current field values.
            if(pairActivity.pairingTask==null){
                pairActivity.pairingTask = new MulticastScanner(pairActivity.context, pairActivity,pairActivity.aq.id(R.id.PAIR_SSID).getText().toString(), pairActivity.aq.id(R.id.PAIR_PW).getText().toString());
            }
            // Set back to 120 on every start, the reused scanner included.
            pairActivity.pairingTask.timeout = 120;
            pairActivity.pairingTask.start();
            pairActivity.startScanTimer();
            pairActivity.startPollTimer();
            // pollThread first runs 30000 ms after the tap, once both timers have started.
            AQUtility.postDelayed(pairActivity.pollThread, 30000);
            pairActivity.progressDialog = new ProgressDialog(pairActivity.context);
            pairActivity.progressDialog.setMessage(pairActivity.getString(R.string.routerSetting_pairing_title));
            // Back dismisses the dialog without PairCancelListener. Only the Cancel button calls
            // stopPairing(false).
            pairActivity.progressDialog.setCancelable(true);
            pairActivity.progressDialog.setCanceledOnTouchOutside(false);
            // PairCancelListener holds this listener and reaches pairActivity through it.
            pairActivity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, pairActivity.getString(R.string.Cancel),new PairCancelListener(this));
            pairActivity.progressDialog.show();
        }
    }

}
