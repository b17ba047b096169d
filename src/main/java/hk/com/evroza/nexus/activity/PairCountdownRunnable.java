package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

/**
 * Each run lowers pairStep by one and re-arms pollThread 30 s ahead while pairStep is above 1. At
 * 1 or below it calls stopPairing(true) and stops re-arming. Example: pairStep 4 gives three
 * countdown updates, then the query.
 */
final class PairCountdownRunnable implements Runnable {
    final PairActivity pairActivity;

    PairCountdownRunnable(PairActivity activity) {
        this.pairActivity = activity;
    }

    @Override
    public void run() {
        try{
            if(pairActivity.pairStep>1){
                pairActivity.updateCountdown();
                pairActivity.pairStep--;
                // Removing the pending post first keeps at most one queued.
                AQUtility.removePost(pairActivity.pollThread);
                AQUtility.postDelayed(pairActivity.pollThread, 30000);
            } else {
                pairActivity.stopPairing(true);
                AQUtility.removePost(pairActivity.pollThread);
            }
        } catch (Exception e){
        }
    }
}
