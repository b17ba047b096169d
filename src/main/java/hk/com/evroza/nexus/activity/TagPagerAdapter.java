/*
 * Feeds the TagActivity pager straight from the activity's fragments array: the page count is the
 * array length and page i is fragments[i], so pages and array stay in step.
 */
package hk.com.evroza.nexus.activity;

import android.app.Fragment;
import android.app.FragmentManager;

public final class TagPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	final TagActivity activity;

	public TagPagerAdapter(TagActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int i) {
		return activity.fragments[i];
	}
	
	@Override
	public final int getCount() {
		return activity.fragments.length;
	}
}
