/*
 * On message 100, unless a long press is already recorded, shows the ImageView carried in msg.obj
 * and marks the FloorPlanView as long-pressed, a flag DragLayout reads.
 */
package hk.com.evroza.nexus.floorpaint;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class DelayedShowHandler extends Handler
{
	
	final FloorPlanView floorView;
	
	DelayedShowHandler(FloorPlanView floorView)
	{
		this.floorView = floorView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if(msg.what != 100 || this.floorView.longPressed)
			return;
		ImageView imageview = (ImageView)msg.obj;
		imageview.setVisibility(View.VISIBLE);
		this.floorView.longPressed = true;
	}
	
}
