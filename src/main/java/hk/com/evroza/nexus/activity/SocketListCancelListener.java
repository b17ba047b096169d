/*
 * Dialog button listener for the socket list that only cancels the dialog, which also fires any
 * cancel listener set on it.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class SocketListCancelListener implements DialogInterface.OnClickListener {

     final SocketListActivity activity;

    SocketListCancelListener(SocketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
