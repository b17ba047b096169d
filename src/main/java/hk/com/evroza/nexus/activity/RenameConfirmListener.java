/*
 * Validates the typed title and sends it to the server, where RenameCallback applies the result.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.androidquery.callback.AjaxCallback;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;

import org.json.JSONObject;

final class RenameConfirmListener implements DialogInterface.OnClickListener
{
	RenameConfirmListener(RenameClickListener owner)
	{
		this.owner = owner;
	}
	
	final RenameClickListener owner;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		  // With no network, the dialog closes and nothing is sent or shown.
		  if (!ApiRequests.isNetworkAvailable(this.owner.activity.context)){
			  return;
		  }
		  String td=this.owner.activity.inputField.getText().toString();
		  if ("".equals(td)) return;
		  // Carriage returns and line feeds are removed before the length check, so a line break
		  // does not count toward the limit.
		  td = td.replaceAll("\\r|\\n", "");
		  // A title longer than 20 characters opens an error dialog, with 20 substituted into the
		  // message, and is not sent.
		  if (td.length() > 20){
			  AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
			  builder.setTitle(String.format(this.owner.activity.getString(R.string.deviceDetail_changeTitle_error), 20));
		        builder.setNegativeButton(R.string.OK, new ErrorDismissListener(this));
		        builder.show();
		        return;
		  }
		  AjaxCallback<JSONObject> cb = new RenameCallback(this);
		  ApiRequests.setDeviceTitle(this.owner.activity.query, this.owner.activity.userId, this.owner.activity.deviceId, td, cb);
	}
}
