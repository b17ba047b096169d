package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of ReceivedDeviceAdapter.
 */
final class CellHolder {
	ImageView acceptButton;
	ImageView rejectButton;
	TextView label;
	final ReceivedDeviceAdapter adapter;

	CellHolder(ReceivedDeviceAdapter receivedDeviceAdapter) {
		adapter = receivedDeviceAdapter;
	}
}
