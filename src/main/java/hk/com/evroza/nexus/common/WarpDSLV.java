/*
 * List activity that links a DragSortListView to drop, remove and drag-scroll handlers, each built
 * with this activity when the fields are set up, then sets the adapter field as the list adapter.
 */
package hk.com.evroza.nexus.common;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.mobeta.android.dslv.DragSortListView;

public class WarpDSLV extends ListActivity {

    ArrayAdapter adapter;

    private DragSortListView.DropListener dropListener =
            new DragMoveListener(this);

    private DragSortListView.RemoveListener removeListener =
            new ItemRemoveListener(this);

    private DragSortListView.DragScrollProfile dragScrollProfile =
            new SpeedInterpolator(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast holds only when the activity's list view is a DragSortListView; otherwise it
        // throws ClassCastException.
        DragSortListView lv = (DragSortListView) getListView();

        lv.setDropListener(dropListener);
        lv.setRemoveListener(removeListener);
        lv.setDragScrollProfile(dragScrollProfile);

        setListAdapter(adapter);

    }
}
