/*
 * Moves a dragged row in WarpDSLV's adapter: drop(0, 2) on a, b, c removes a and then inserts it
 * at 2, giving b, c, a.
 */
package hk.com.evroza.nexus.common;

final class DragMoveListener implements
		com.mobeta.android.dslv.DragSortListView.DropListener {
	
	final WarpDSLV owner;
	
	DragMoveListener(WarpDSLV dslv) {
		owner = dslv;
	}
	
	@Override
	public final void drop(int from, int to){
		String item = (String) owner.adapter.getItem(from);
		owner.adapter.notifyDataSetChanged();
		owner.adapter.remove(item);
		owner.adapter.insert(item, to);
	}
	
}
