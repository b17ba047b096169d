/*
 * Reorders the socket list after a drag by taking the item out at from and inserting it at to.
 */
package hk.com.evroza.nexus.activity;

import hk.com.evroza.nexus.device.MultiChannelDevice;

final class SocketListDragListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
	final SocketListActivity activity;

	SocketListDragListener(final SocketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(final int from, final int to) {
		final MultiChannelDevice item = (MultiChannelDevice) this.activity.deviceAdapter.getItem(from);
		this.activity.deviceAdapter.notifyDataSetChanged();
		// With A, B, C, D and a drop from 0 to 2, removing A leaves B, C, D, and inserting at 2
		// gives B, C, A, D.
		this.activity.deviceAdapter.remove(item);
		this.activity.deviceAdapter.insert(item, to);
	}
}
