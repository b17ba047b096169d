/*
 * Closes the web view screen on click by finishing its activity, without setting a result.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	WebViewCloseListener(WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
