package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

/**
 * Cancel in the pairing progress dialog calls stopPairing(false), the same call the success and
 * timeout paths make.
 */
final class PairCancelListener implements DialogInterface.OnClickListener {
    final PairStartClickListener pairClick;

    PairCancelListener(PairStartClickListener pairClick) {
        this.pairClick = pairClick;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        pairClick.pairActivity.stopPairing(false);
    }
}
