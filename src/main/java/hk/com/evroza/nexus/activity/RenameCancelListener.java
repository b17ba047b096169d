/*
 * Dismisses the rename dialog without sending anything, so the typed text is dropped and the title
 * stays as it was.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener
{
	RenameCancelListener(RenameClickListener owner)
	{
		this.owner = owner;
	}
	
	final RenameClickListener owner;
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
