/*
 * Negative-button handler for the delete-floor confirmation dialog; onClick does nothing, so
 * tapping Cancel only lets the dialog close.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class DeleteFloorCancelListener implements DialogInterface.OnClickListener {
  DeleteFloorCancelListener(DeleteFloorClickListener clickListener){
    this.clickListener = clickListener;
  }
  
  final DeleteFloorClickListener clickListener;
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
