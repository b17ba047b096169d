/*
 * On click, asks the activity's drawing view to undo with false. When the returned map's "success"
 * is false, its "msg" text is shown as a short toast.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.Toast;

import java.util.Map;

// 撤销画图
final class UndoClickListener implements View.OnClickListener {
	final DrawFloorActivity activity;
	
	UndoClickListener(DrawFloorActivity activity) {
		this.activity=activity;
	}
	
    @Override
    public final void onClick(View paramView) {
        {
            Map<String, Object> map = this.activity.drawView.undo(false);
            // A missing "success" entry makes the unboxing throw a NullPointerException.
            if (!((Boolean)map.get("success")).booleanValue()) {
                Toast.makeText(this.activity.context, (String)map.get("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        return;
    }
}
