/*
 * Removes from WarpDSLV's adapter the row at the index that the drag-sort list reports.
 */
package hk.com.evroza.nexus.common;

import com.mobeta.android.dslv.DragSortListView;

final class ItemRemoveListener implements DragSortListView.RemoveListener {
	
	final WarpDSLV owner;
	
	ItemRemoveListener(WarpDSLV dslv) {
		owner = dslv;
	}
	
	@Override
	public final void remove(int index){
		owner.adapter.remove(owner.adapter.getItem(index));
	}
	
}
