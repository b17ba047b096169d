/*
 * Dialog button handler that ignores the click, so pressing the button only lets the dialog close.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
  NoopDialogListener(AddFurnitureClickListener activity) {
    this.activity = activity;
  }
  
  final AddFurnitureClickListener activity;
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
