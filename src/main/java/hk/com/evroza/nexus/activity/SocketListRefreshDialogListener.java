package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class SocketListRefreshDialogListener implements DialogInterface.OnClickListener {
   final SocketListActivity activity;

  SocketListRefreshDialogListener(SocketListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Starts adding a device with a null address, unlike SocketListAddDialogListener.
    this.activity.startAddDevice(null);
  }
}
