/*
 * Acts on the choice made in the picture-source dialog: index 0 picks from the gallery, 1 takes a
 * photo and 2 selects a default icon.
 */
package hk.com.evroza.nexus.activity;

import android.content.DialogInterface;

import hk.com.evroza.nexus.device.PhotoPicker;

final class ImageSourceListener implements DialogInterface.OnClickListener
{
	ImageSourceListener(IntroActivity activity)
	{
		this.activity = activity;
	}
	
	final IntroActivity activity;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	   // A new PhotoPicker replaces the stored one before any branch runs, so an index outside 0
	   // to 2 still replaces it but does nothing else.
	   activity.imagePicker = new PhotoPicker(activity);
	   if (paramInt == 0){
		   activity.imagePicker.pickFromGallery();
	   }
	   else if (paramInt == 1){
		   activity.imagePicker.takePhoto();
	   }else if(paramInt == 2){
		   activity.imagePicker.selectDefaultIcon();
	   }
	}
}
