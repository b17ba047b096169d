/*
 * Dismisses the missing-token warning shown by LoginClickListener; the click handler does not wait
 * for this dialog, so cancelling it is all that is needed.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class NoTokenDialogListener implements DialogInterface.OnClickListener
{
	NoTokenDialogListener(LoginClickListener owner)
	{
		this.owner = owner;
	}
	
	final LoginClickListener owner;
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
