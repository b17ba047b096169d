package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of ReceivedDeviceAdapter.
 */
final class CellHolder {
	ImageView badge;
	ImageView icon;
	TextView label;
	final ReceivedDeviceAdapter adapter;

	CellHolder(ReceivedDeviceAdapter receivedDeviceAdapter) {
		adapter = receivedDeviceAdapter;
	}
}
