/*
 * Finishes the history screen on click; no result is set, so a caller waiting for one gets the
 * default cancelled result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class HistoryCloseListener implements View.OnClickListener
{
	HistoryCloseListener(IntroHistoryActivity paramHistoryActivity)
  {
    this.activity = paramHistoryActivity;
  }

  final IntroHistoryActivity activity;

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
