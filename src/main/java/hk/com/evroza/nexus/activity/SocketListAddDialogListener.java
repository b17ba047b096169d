/*
 * Handles the OK button of the share dialog: the text must be a valid, non-empty email address, or
 * an error toast is shown and nothing is shared; a valid address goes to shareSelectedDevices.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.EmailValidator;

final class SocketListAddDialogListener implements DialogInterface.OnClickListener {
	    final EditText nameField;
	    final SocketListActivity activity;

	    SocketListAddDialogListener(final SocketListActivity activity, final EditText edittext) {
	    	this.activity = activity;
	    	this.nameField = edittext;


	    }

	    @Override
	    public final void onClick(final DialogInterface dialog, final int id) {
	        final String nameText = this.nameField.getText().toString();

	        // Both checks must pass to reach the share call below; any failure returns after the
	        // toast.
	        if (EmailValidator.isValid(nameText)
					 &&  !nameText.isEmpty()) {



			} else {
				Toast.makeText(this.activity.getApplicationContext(),
						this.activity.getResources()
								.getString(R.string.login_email_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

	        SocketListActivity.shareSelectedDevices(this.activity, nameText);
	    }
	}
