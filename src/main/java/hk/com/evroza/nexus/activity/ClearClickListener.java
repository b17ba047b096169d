/*
 * On click, packs the activity's user id and floor id into a map and runs a RemoveLineTask with
 * it.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

//　清除画图
 final class ClearClickListener implements View.OnClickListener {
	final DrawFloorActivity activity;
	
	ClearClickListener(DrawFloorActivity activity) {
		this.activity=activity;
	}
	
    @Override
    public final void onClick(View paramView) {
    	DrawFloorActivity activity = this.activity;
        Map<String, String> localHashMap = new HashMap();
        // RemoveLineTask receives the map under the keys "userId" and "floor", so any rename here
        // must match how it reads them.
        localHashMap.put("userId", activity.userId);
        localHashMap.put("floor", activity.floorId);
        new RemoveLineTask(activity, localHashMap).execute();
    }
}
