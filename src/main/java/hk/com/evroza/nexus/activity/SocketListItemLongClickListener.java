/*
 * Long-pressing a socket list item opens the delete dialog for that position.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.AdapterView;

final class SocketListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SocketListActivity activity;

	SocketListItemLongClickListener(final SocketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		SocketListActivity.showDeleteDialog(this.activity, position);
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
