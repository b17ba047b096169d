/*
 * Moves the TagActivity pager to the page index fixed when the listener was created; any
 * page-change listener on the pager then reacts.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;

final class TagTabClickListener implements View.OnClickListener {

	final TagActivity activity;
	final int index;
	
	TagTabClickListener(TagActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(index);
	}
	
}
