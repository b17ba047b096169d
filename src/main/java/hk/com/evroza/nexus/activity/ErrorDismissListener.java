/*
 * Closes the too-long-title error dialog when its button is pressed; the owner reference is stored
 * but not read here.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
    
	ErrorDismissListener(RenameConfirmListener owner1)
	{
		this.owner = owner1;
	}
	final RenameConfirmListener owner;
}
