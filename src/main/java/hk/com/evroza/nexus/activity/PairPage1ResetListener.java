package hk.com.evroza.nexus.activity;

import android.view.View;

import com.bayithomeautomation.bayitSense.R;

/**
 * Shows page 1 only. Unlike PairResetClickListener, it makes no stopPairing call and interrupts no
 * threads.
 */
final class PairPage1ResetListener implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairPage1ResetListener(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {
        pairActivity2.aq.id(R.id.pair_page1).visibility(View.VISIBLE);
        pairActivity2.aq.id(R.id.pair_page2).visibility(View.GONE);
        pairActivity2.aq.id(R.id.pair_page3).visibility(View.GONE);
    }
}
