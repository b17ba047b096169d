/*
 * Drop handler for the drag-sort list: it moves the dragged device from its old adapter position
 * to the new one by removing it and inserting it again.
 */
package hk.com.evroza.nexus.devicescreens;

import com.mobeta.android.dslv.DragSortListView;

import hk.com.evroza.nexus.device.Device;

final class DeviceDropListener implements DragSortListView.DropListener {
    final DeviceListFragment fragment;

    DeviceDropListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void drop(int currentIndex, int newIndex) {
        Device dropped = (Device) fragment.adapter.getItem(currentIndex);
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.remove(dropped);
        // The removal shifts later items down first, so newIndex is applied to the shortened list.
        fragment.adapter.insert(dropped, newIndex);
    }
}
