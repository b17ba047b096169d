/*
 * Loads the history, then schedules activity.refreshTask again 6000 ms later, which gives a
 * repeating six-second refresh when refreshTask refers to this runnable.
 */
package hk.com.evroza.nexus.activity;

import com.androidquery.util.AQUtility;

final class HistoryRefreshRunnable
  implements Runnable
{
  HistoryRefreshRunnable(IntroHistoryActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
	activity.loadHistory();
    AQUtility.postDelayed(activity.refreshTask, 6000L);
  }
  
  final IntroHistoryActivity activity;
}
