/*
 * Caches the icon and title views of one FloorSpinnerAdapter row and keeps a link to its adapter.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class FloorSpinnerViewHolder {
	ImageView icon;
    TextView title;
    final FloorSpinnerAdapter owner;
	
	 FloorSpinnerViewHolder(FloorSpinnerAdapter owner) {
		 this.owner=owner;
	 }
}
