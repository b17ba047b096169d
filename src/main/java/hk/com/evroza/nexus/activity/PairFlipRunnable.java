/*
 * One step of the card-flip loop. It queues a flip on PairActivity2's UI thread, then removes any
 * pending post of scanThread and posts it again 1000 ms later.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

final class PairFlipRunnable implements Runnable {
    final PairStartClickListener2 parentClick;

    PairFlipRunnable(PairStartClickListener2 click) {
        this.parentClick = click;
    }

    @Override
    public void run() {
        // The flip is handed to runOnUiThread before the re-post, so one flip is requested per
        // second.
        parentClick.pairActivity2.runOnUiThread(new PairFlipTaskRunnable(this));
        AQUtility.removePost(parentClick.pairActivity2.scanThread);
        AQUtility.postDelayed(parentClick.pairActivity2.scanThread, 1000);
    }
}
