package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

/**
 * Each run lowers pairStep by one and re-arms pollThread 30 s ahead while pairStep is above 1. At
 * 1 or below it calls stopPairing(true). Example: pairStep 4 gives three updates, then the query.
 */
final class PairCountdownRunnable2 implements Runnable {
    final PairActivity2 pairActivity2;

    PairCountdownRunnable2(PairActivity2 activity) {
        this.pairActivity2 = activity;
    }

    @Override
    public void run() {
        try{
            if(pairActivity2.pairStep>1){
                pairActivity2.updateCountdown();
                pairActivity2.pairStep--;
                // Removing the pending post first keeps at most one queued.
                AQUtility.removePost(pairActivity2.pollThread);
                AQUtility.postDelayed(pairActivity2.pollThread, 30000);
            } else {
                pairActivity2.stopPairing(true);
                AQUtility.removePost(pairActivity2.pollThread);
            }
        } catch (Exception e){
        }
    }
}
