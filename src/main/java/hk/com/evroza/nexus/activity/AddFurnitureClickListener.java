/*
 * Opens a dialog listing the activity's furniture icons through a FloorSpinnerAdapter, with a
 * Cancel button, each time the bound view is clicked.
 */
package hk.com.evroza.nexus.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.adapters.FloorSpinnerAdapter;

// 弹出列表，选择要添加到楼层图的项目
final class AddFurnitureClickListener implements View.OnClickListener {
	final DrawFloorActivity activity;
	
	AddFurnitureClickListener(DrawFloorActivity activity) {
		this.activity=activity;
	}
	
    @Override
    public final void onClick(View paramView) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.context);
        ListView localListView = new ListView(this.activity.context);
        localListView.setAdapter(new FloorSpinnerAdapter(this.activity.context, this.activity.furnitureIcons));
        // Each tap on a row goes to an IconItemClickListener that receives this listener, and
        // through it the activity.
        localListView.setOnItemClickListener(new IconItemClickListener(this));
        localBuilder.setNegativeButton(this.activity.getString(R.string.Cancel),
                                       new NoopDialogListener(this)).setView(localListView);
        // The dialog is kept on the activity, replacing any earlier one, so other handlers can
        // reach it after show().
        this.activity.dialog = localBuilder.create();
        this.activity.dialog.show();
    }
}
