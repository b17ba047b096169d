package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class SocketListRefreshDialogListener implements DialogInterface.OnClickListener {
   final SocketListActivity activity;

  SocketListRefreshDialogListener(SocketListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null address shares nothing and only leaves edit mode, unlike SocketListAddDialogListener.
    SocketListActivity.shareSelectedDevices(this.activity, null);
  }
}
