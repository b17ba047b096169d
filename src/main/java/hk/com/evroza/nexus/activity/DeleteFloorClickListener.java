/*
 * Handles the delete-floor button for DrawFloorActivity: it refuses with a toast when too few
 * floors remain, otherwise it opens a confirmation dialog whose OK button goes to
 * DeleteFloorConfirmListener and whose Cancel does nothing.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

final class DeleteFloorClickListener implements View.OnClickListener {
  DeleteFloorClickListener(DrawFloorActivity activity) {
    this.activity = activity;
  }
  
  final DrawFloorActivity activity;
  
  @Override
  public final void onClick(View v) {
    // Deletion is blocked at three floors or fewer, e.g. totalFloor 3 shows the error and 4 opens
    // the dialog.
    if (activity.totalFloor <= 3) {
      Toast.makeText(activity.context, R.string.floorPaint_deleteFloor_error, Toast.LENGTH_SHORT).show();
      return;
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context);
    dialog.setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.floorPaint_deleteFloor_title)
        .setPositiveButton(R.string.OK, new DeleteFloorConfirmListener(this))
        .setNegativeButton(R.string.Cancel,
            new DeleteFloorCancelListener(this)).show();
  }
}
