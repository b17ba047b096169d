package hk.com.evroza.nexus.common;

import com.mobeta.android.dslv.t;

final class ItemRemoveListener implements t {
	
	final WarpDSLV owner;
	
	ItemRemoveListener(WarpDSLV dslv) {
		owner = dslv;
	}
	
	@Override
	public final void a(int index){
		// Removal is by value, so the first item equal to the one at index is the one removed.
		owner.adapter.remove(owner.adapter.getItem(index));
	}
	
}
