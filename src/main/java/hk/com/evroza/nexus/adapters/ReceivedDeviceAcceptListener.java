/*
 * Accept button handler: passes true and the row position it was built with to
 * ReceivedDeviceAdapter.respond.
 */
package hk.com.evroza.nexus.adapters;

import android.view.View;

final class ReceivedDeviceAcceptListener implements View.OnClickListener {
	final ReceivedDeviceAdapter adapter;
	final int position;
	
	ReceivedDeviceAcceptListener(ReceivedDeviceAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}	

    @Override
    public final void onClick(View view) {
	      adapter.respond(true, position);
    }
}
