package hk.com.evroza.nexus.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of ReceivedDeviceAdapter. The byte argument is ignored.
 */
final class CellHolder {
	ImageView badge;
	ImageView icon;
	TextView label;
	final ReceivedDeviceAdapter adapter;

	private CellHolder(ReceivedDeviceAdapter receivedDeviceAdapter) {
		adapter = receivedDeviceAdapter;
	}

	CellHolder(ReceivedDeviceAdapter receivedDeviceAdapter, byte byte0) {
		this(receivedDeviceAdapter);
	}
}
