/*
 * Sets the drag-scroll speed: 10 times the interpolation up to 0.8 (0.5 gives 5); above 0.8, the
 * item count divided by 0.001 (20 items give 20000).
 */
package hk.com.evroza.nexus.common;

final class SpeedInterpolator implements com.mobeta.android.dslv.DragSortListView.DragScrollProfile {

	final WarpDSLV owner;
	
	SpeedInterpolator(WarpDSLV dslv) {
		owner = dslv;
	}
	
	@Override
	public final float getSpeed(float interpolation, long time){
		if (interpolation > 0.8F){
			return owner.adapter.getCount() / 0.001F;
		}else{
			return 10.0F * interpolation;
		}
	}
	
}
