/*
 * Holds TagActivity's header buttons; the constructor sets only the activity, so every button
 * stays null until it is assigned elsewhere.
 */
package hk.com.evroza.nexus.activity;

import android.widget.ImageView;

final class TagViewHolder {
	final TagActivity activity;
	
	ImageView deleteFloorButton;
	ImageView powerButton;
	ImageView drawButton;
	ImageView editButton;
	ImageView refreshButton;
	ImageView shareButton;
	ImageView backButton;

	TagViewHolder(TagActivity activity) {
		this.activity = activity;
	}
}
