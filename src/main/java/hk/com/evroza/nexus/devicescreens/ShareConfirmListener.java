/*
 * YES-button handler of the share dialog. It checks the typed email address; if the address
 * passes, it asks the device manager to share the selected device ids with that address under a
 * progress dialog, then leaves edit mode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.EmailValidator;
import hk.com.evroza.nexus.Untils.ProgressDialogs;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
    final String devices;
    final EditText input;
    final DeviceListFragment fragment;

    ShareConfirmListener(DeviceListFragment fragment, EditText input, String devices) {
        this.fragment = fragment;
        this.input = input;
        this.devices = devices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String email = input.getText().toString();
        // An invalid or empty address shows a toast and returns, which keeps edit mode and the
        // selections.
        if (!EmailValidator.isValid(email) || email.isEmpty()) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.login_email_error), Toast.LENGTH_SHORT).show();
            return;
        }

        fragment.deviceManager.shareDevice(email, devices, ProgressDialogs.createProgressDialog(fragment.getActivity()));
        fragment.exitEditMode();
    }
}
