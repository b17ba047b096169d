/*
 * Holder for the device list and the four header buttons, filled in onCreateView; the edit-mode
 * methods check that it is non-null before they touch the views.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortListView;

final class DeviceListViews {
    final DeviceListFragment fragment;

    DragSortListView list;
    ImageView refreshButton;
    ImageView editButton;
    ImageView backButton;
    ImageView shareButton;

    DeviceListViews(DeviceListFragment fragment) {
        this.fragment = fragment;
    }
}
