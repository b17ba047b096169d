package hk.com.evroza.nexus.activity;

import android.view.View;

import com.bayithomeautomation.bayitSense.R;

/**
 * Calls stopPairing(false) and interrupts the poll and scan threads before showing page 1 and
 * hiding pages 2 and 3.
 */
final class PairResetClickListener implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairResetClickListener(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {
        pairActivity2.stopPairing(false);
        pairActivity2.pollThread.interrupt();
        pairActivity2.scanThread.interrupt();
        pairActivity2.aq.id(R.id.pair_page1).visibility(View.VISIBLE);
        pairActivity2.aq.id(R.id.pair_page2).visibility(View.GONE);
        pairActivity2.aq.id(R.id.pair_page3).visibility(View.GONE);
    }
}
