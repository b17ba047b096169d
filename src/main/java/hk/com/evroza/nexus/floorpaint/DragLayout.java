/*
 * Holds one floor item and intercepts touches meant for its icon and delete views until the
 * FloorPlanView records a long press; after that it lets them through.
 */
package hk.com.evroza.nexus.floorpaint;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class DragLayout extends RelativeLayout
{
	
	final FloorPlanView floorView;
	
	DragLayout(FloorPlanView floorView, Context context)
	{
		super(context);
		this.floorView = floorView;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return !floorView.longPressed;
	}

}
