/*
 * Runs flipCard on PairActivity2 and only prints the stack trace of any exception. A failed flip
 * therefore does not escape into the one-second flip loop.
 */
package hk.com.evroza.nexus.activity;

final class PairFlipTaskRunnable implements Runnable {
    final PairFlipRunnable parentRunnable;

    PairFlipTaskRunnable(PairFlipRunnable runnable) {
        this.parentRunnable = runnable;
    }

    @Override
    public void run() {
        try {
            parentRunnable.parentClick.pairActivity2.flipCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
