/*
 * Start handler on PairActivity2's second page. It hides the keyboard, passes the form's SSID and
 * password to saveWifiInfo, and switches to page 3. Unless a scan is already running, it then
 * starts a new or reused MulticastScanner, the scan and poll timers, and a one-second card-flip
 * loop. There is no wired-mode check here and no progress dialog.
 */
package hk.com.evroza.nexus.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.KeyboardUtils;
import hk.com.evroza.nexus.multicast.MulticastScanner;

final class PairStartClickListener2 implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairStartClickListener2(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) pairActivity2.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            // The keyboard is hidden against the window's content root rather than the tapped
            // view.
            KeyboardUtils.hideKeyboard(pairActivity2.context, pairActivity2.getWindow().getDecorView().findViewById(
                android.R.id.content));
        }
        pairActivity2.saveWifiInfo(pairActivity2.aq.id(R.id.PAIR_SSID).getText().toString(), pairActivity2.aq.id(R.id.PAIR_PW).getText().toString());
        // Page 3 is shown before the running check, so a tap during a running scan still switches
        // pages and calls saveWifiInfo.
        pairActivity2.aq.id(R.id.pair_page2).visibility(View.GONE);
        pairActivity2.aq.id(R.id.pair_page3).visibility(View.VISIBLE);
        if (pairActivity2.pairingTask != null && pairActivity2.pairingTask.running) {

        } else {
            // The scanner is built only once. Later starts reuse the SSID and password it was
            // first given, even though saveWifiInfo above receives the current field values.
            if (pairActivity2.pairingTask == null) {
                pairActivity2.pairingTask = new MulticastScanner(pairActivity2.context, pairActivity2, pairActivity2.aq.id(R.id.PAIR_SSID).getText().toString(), pairActivity2.aq.id(R.id.PAIR_PW).getText().toString());
            }
            // Set back to 120 on every start, the reused scanner included.
            pairActivity2.pairingTask.timeout = 120;
            pairActivity2.pairingTask.start();
            pairActivity2.startScanTimer();
            pairActivity2.startPollTimer();
            // pollThread first runs 30000 ms after the tap.
            AQUtility.postDelayed(pairActivity2.pollThread, 30000);
            pairActivity2.loadAnimations();
            pairActivity2.findCards();
            // A new scanThread is made on every start. AQUtility.post runs it as a Runnable
            // through its handler rather than starting it as a thread. PairFlipRunnable then posts
            // it again every second to keep the cards flipping.
            pairActivity2.scanThread = new Thread(new PairFlipRunnable(this));
            AQUtility.post(pairActivity2.scanThread);
        }

    }


}
