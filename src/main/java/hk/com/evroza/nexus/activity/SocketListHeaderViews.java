package hk.com.evroza.nexus.activity;

import android.widget.ImageView;

/**
 * Holds the header buttons; the fields are assigned after construction, not here.
 */
final class SocketListHeaderViews {
	final SocketListActivity activity;

	ImageView deleteFloorButton;
	ImageView powerButton;
	ImageView drawButton;
	ImageView editButton;
	ImageView refreshButton;
	ImageView shareButton;
	ImageView backButton;
	
	SocketListHeaderViews(SocketListActivity activity) {
		super();
		this.activity = activity;
	}
}
