/*
 * Reloads the socket list's devices whenever a broadcast reaches this receiver; the intent's
 * action and extras are not checked.
 */
package hk.com.evroza.nexus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SocketListReceiver extends BroadcastReceiver {

	final SocketListActivity activity;
	
	SocketListReceiver(SocketListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		SocketListActivity.reloadDevices(activity);
	}
	
}
