/*
 * Click handler for icon thumbnails in DefaultIconSelectActivity: it takes the bitmap the tapped
 * image view already shows and passes it to saveIcon.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

final class IconClickListener implements View.OnClickListener {
  IconClickListener(DefaultIconSelectActivity activity) {
    this.activity = activity;
  }
  
  final DefaultIconSelectActivity activity;
  
  @Override
  public final void onClick(View v) {
    ImageView imgView = (ImageView) v;
    // Assumes the clicked view is an ImageView holding a BitmapDrawable; any other view or
    // drawable throws ClassCastException.
    Bitmap result = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
    DefaultIconSelectActivity.saveIcon(activity, result);
  }
}
