/*
 * Handles OK in the rename dialog. It needs a network connection and a non-empty field. It strips
 * carriage returns and line feeds, then does one of two things: if more than 20 characters remain
 * it shows an error dialog, and otherwise it sends the title to the server, where
 * DeviceRenameCallback applies the reply.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;

final class DeviceRenameConfirmListener implements DialogInterface.OnClickListener {

    final DeviceRenameClickListener parent;
    final EditText textInput;

    DeviceRenameConfirmListener(DeviceRenameClickListener devicerenamelistener, EditText edittext) {
        parent = devicerenamelistener;
        textInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Without a network nothing is sent, and the dialog still closes as OK normally does.
        if(!ApiRequests.isNetworkAvailable(this.parent.activity.appContext))
            return;
        String s = textInput.getText().toString();
        if (!"".equals(s)) {
            String s1 = s.replaceAll("\\r|\\n", "");
            // The limit counts characters after stripping. For example, 20 letters plus a newline
            // gives 20 and is sent, while 21 letters gives 21 and shows the error.
            if (s1.length() > 20) {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
                // The error title is a format string filled with the same limit, 20.
                builder.setTitle(String.format(parent.activity.getString(R.string.deviceDetail_changeTitle_error), new Object[] { Integer.valueOf(20) }));
                builder.setNegativeButton(R.string.OK, new DeviceRenameErrorDismissListener(this));
                builder.show();
            } else {
                ApiRequests.setDeviceTitle(parent.activity.aQuery, AppConfig.userId, parent.activity.sensorData.id, s1, new DeviceRenameCallback(this));
            }
        }
    }
}
