package hk.com.evroza.nexus.activity;

import android.widget.ImageView;

/**
 * Holds icon views; the fields are assigned after construction, not here.
 */
final class SocketListViewHolder2 {
	final SocketListActivity activity;

	ImageView deleteFloorButton;
	ImageView powerButton;
	ImageView drawButton;
	ImageView editButton;
	ImageView refreshButton;
	ImageView shareButton;
	ImageView backButton;
	
	private SocketListViewHolder2(SocketListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	SocketListViewHolder2(SocketListActivity activity, byte unused) {
		this(activity);
	}
}
