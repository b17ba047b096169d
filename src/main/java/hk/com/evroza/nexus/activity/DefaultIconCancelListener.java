/*
 * Closes the default-icon screen with result code 0, the value of Activity.RESULT_CANCELED, so the
 * caller sees that no icon was chosen.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class DefaultIconCancelListener implements View.OnClickListener
{
	DefaultIconCancelListener(DefaultIconSelectActivity paramChooseIconActivity)
  {
    this.activity = paramChooseIconActivity;
  }

  final DefaultIconSelectActivity activity;

  public final void onClick(View paramView)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
