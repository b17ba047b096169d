package hk.com.evroza.nexus.activity;

import android.view.View;

/**
 * Close button. It finishes PairActivity2 directly, without the stopPairing call the reset button
 * makes.
 */
final class PairCloseClickListener implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairCloseClickListener(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {
        pairActivity2.finish();
    }
}
