/*
 * Opens the rename dialog: it inflates the rename layout, fills its text field with the title
 * currently on screen and puts the cursor at the end, then wires OK to
 * DeviceDetailRenameConfirmListener and Cancel to DeviceDetailRenameCancelListener.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

final class DeviceRenameListener implements View.OnClickListener {

	/**
	 * Kept in a field so that DeviceDetailRenameConfirmListener reads the text; each click replaces it.
	 */
	EditText nameEditText;


	final DeviceDetailActivity activity;

	DeviceRenameListener(DeviceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		LayoutInflater factory = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		// Inflated with no parent view because the dialog supplies the container through setView.
		View dialogView = factory.inflate(R.layout.renamedialog, null);

		this.nameEditText = ((EditText) dialogView.findViewById(R.id.rename_title));

		// The starting text comes from the title view on screen, not from device.title; after a
		// successful rename both hold the same value.
		this.nameEditText.setText(((AQuery) this.activity.query.id(R.id.details_device_title)).getText());
		this.nameEditText.setCursorVisible(true);
		// Selecting at the text's length places the cursor after the last character, so typing
		// appends to the current title.
		this.nameEditText.setSelection(((AQuery) this.activity.query.id(R.id.details_device_title)).getText().length());

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setView(dialogView);
		builder.setTitle(this.activity.getResources().getString(R.string.deviceDetail_changeTitle_title));
		builder.setPositiveButton(this.activity.getString(R.string.OK), 
				new DeviceDetailRenameConfirmListener(this));
		builder.setNegativeButton(this.activity.getResources().getString(R.string.Cancel), new DeviceDetailRenameCancelListener(this));
		builder.show();
	}
}
