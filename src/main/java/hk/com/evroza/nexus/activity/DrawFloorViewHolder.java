/*
 * Caches view references for DrawFloorActivity: a title text, a relative layout and six image
 * views; nothing here assigns them, so they stay null until set.
 */
package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DrawFloorViewHolder{
  DrawFloorViewHolder(DrawFloorActivity activity) {
    owner = activity;
  }
  
  final DrawFloorActivity owner;
  
  TextView titleView;
  
  RelativeLayout layout;
  
  ImageView imageView1;
  ImageView imageView2;
  ImageView imageView3;
  ImageView imageView4;
  ImageView imageView5;
  ImageView imageView6;
}
