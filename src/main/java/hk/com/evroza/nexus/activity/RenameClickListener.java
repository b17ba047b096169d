/*
 * Opens the rename dialog prefilled with the current title. Its input field is stored on
 * activity.inputField so that RenameConfirmListener can read the text when OK is pressed.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

final class RenameClickListener implements View.OnClickListener
{
	RenameClickListener(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	final IntroActivity activity;
	
	public final void onClick(View paramView)
	{
		LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = localLayoutInflater.inflate(R.layout.renamedialog, null);
		// The field reference is replaced on every click, so the confirm listener reads the field
		// of the dialog opened last.
		this.activity.inputField = (EditText)localView.findViewById(R.id.rename_title);
		this.activity.inputField.setText(this.activity.query.id(R.id.details_device_title).getText());
		this.activity.inputField.setCursorVisible(true);
		// This places the cursor after the last character: for a five-character title, the
		// selection index is 5.
		this.activity.inputField.setSelection(this.activity.query.id(R.id.details_device_title).getText().length());
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setView(localView);
		localBuilder.setTitle(this.activity.getResources().getString(R.string.deviceDetail_changeTitle_title));
		localBuilder.setPositiveButton(this.activity.getString(R.string.OK), new RenameConfirmListener(this));
		// Cancel only dismisses the dialog, and the OK listener sends the request.
		localBuilder.setNegativeButton(this.activity.getResources().getString(R.string.Cancel), new RenameCancelListener(this));
		localBuilder.show();
	}
}
