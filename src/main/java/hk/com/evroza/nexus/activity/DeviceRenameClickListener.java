/*
 * Opens the rename dialog for the sensor screen. It inflates the rename layout and fills the text
 * field with the title now shown. OK is wired to a listener that checks and sends the new name,
 * and Cancel is wired to one that closes the dialog.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

final class DeviceRenameClickListener implements View.OnClickListener {

    final SensorTemperatureActivity activity;

    DeviceRenameClickListener(SensorTemperatureActivity deviceDetailActivity) {
        activity = deviceDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // The parent is null because the view is placed in a dialog, which supplies its own
        // container.
        View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.renamedialog, null);
        EditText edittext = (EditText) dialogView.findViewById(R.id.rename_title);
        edittext.setText(activity.aQuery.id(R.id.details_device_title).getText());
        edittext.setCursorVisible(true);
        // The cursor goes after the last character of the filled-in title, so typing adds to the
        // end of it.
        edittext.setSelection(activity.aQuery.id(R.id.details_device_title).getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setTitle(activity.getResources().getString(
                R.string.deviceDetail_changeTitle_title));
        // The listener gets the EditText itself, so the text is read when OK is pressed, not now.
        builder.setPositiveButton(activity.getString(R.string.OK),
                new DeviceRenameConfirmListener(this, edittext));
        builder.setNegativeButton(activity.getResources().getString(
                R.string.Cancel), new DeviceRenameCancelListener(this));
        builder.show();
    }
}
