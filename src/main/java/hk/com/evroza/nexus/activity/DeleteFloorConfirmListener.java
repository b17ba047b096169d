/*
 * Runs when the user confirms floor deletion: it sends the delete request for the activity's user
 * and floor, shows a progress dialog, and routes the reply to DrawFloorSubmitCallback.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import com.androidquery.callback.AjaxCallback;

import hk.com.evroza.nexus.Untils.ProgressDialogs;
import hk.com.evroza.nexus.common.ApiRequests;

final class DeleteFloorConfirmListener implements DialogInterface.OnClickListener {
  DeleteFloorConfirmListener(DeleteFloorClickListener clickListener) {
    this.clickListener = clickListener;
  }
  
  final DeleteFloorClickListener clickListener;
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DrawFloorActivity activity = clickListener.activity;
    // Returns silently when offline or while a save is already in flight, so repeated taps cannot
    // stack requests.
    if (!(ApiRequests.isNetworkAvailable(activity.context)) || (activity.saving))
      return;
    // Set before the request is sent; nothing in this class clears it again.
    activity.saving = true;
    ApiRequests.deleteFloor(activity.query, activity.userId, activity.floorId,
            (AjaxCallback) new DrawFloorSubmitCallback(activity)
            	.progress(ProgressDialogs.createProgressDialog(activity.context))); 
  }
}
