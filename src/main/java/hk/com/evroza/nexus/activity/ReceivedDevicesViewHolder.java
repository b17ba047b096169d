/*
 * Holds the views of the received devices screen together with their activity; the view fields
 * start null until they are assigned.
 */
package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.ListView;

final class ReceivedDevicesViewHolder {
	
    final ReceivedDevicesActivity activity;
    ImageView thumbnail;
    ImageView icon;
    ListView deviceList;

    ReceivedDevicesViewHolder(ReceivedDevicesActivity receiveddevicesactivity) {
        activity = receiveddevicesactivity;
    }
}
