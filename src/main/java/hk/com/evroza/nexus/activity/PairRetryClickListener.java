package hk.com.evroza.nexus.activity;

import android.view.View;

/**
 * Retry button. It only calls showPairInstruction, with no thread or query handling here.
 */
final class PairRetryClickListener implements View.OnClickListener {
    final PairActivity2 pairActivity2;

    PairRetryClickListener(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void onClick(View v) {
        pairActivity2.showPairInstruction();
    }
}
