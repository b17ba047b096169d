/*
 * Click handler that makes DrawFloorActivity save its drawn lines; each tap calls saveLines on the
 * activity.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class DrawFloorBackListener implements View.OnClickListener {
  DrawFloorBackListener(DrawFloorActivity activity) {
    this.activity = activity;
  }
  
  final DrawFloorActivity activity;
  
  @Override
  public final void onClick(View v) {
    activity.saveLines();
  }
}
