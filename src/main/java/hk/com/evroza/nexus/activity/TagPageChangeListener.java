/*
 * When the TagActivity pager lands on a page, records its index as refreshCount, marks only the
 * matching footer tab as selected, shows the header buttons that page uses, and posts the
 * activity's refreshTask after 500 ms.
 */
package hk.com.evroza.nexus.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

final class TagPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final TagActivity activity;
	
	TagPageChangeListener(TagActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int which) {
		// Set first, because TagActivityUpdater reads refreshCount to choose which page to
		// refresh.
		activity.refreshCount = which;
		
		LinearLayout layout = (LinearLayout)activity.findViewById(R.id.main_linearlayout_footer);
		for (int i=0; i<layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			child.setSelected(false);
		}
		// Footer child i must match page i, so the footer needs at least as many children as there
		// are pages.
		View nextView = layout.getChildAt(which);
		nextView.setSelected(true);
		
		// Page 2 leaves the header buttons as they were, as do pages above 3.
		switch (which) {
		case 0:
			activity.hideHeaderButtons();
			break;
		case 1:
			activity.hideHeaderButtons();
			// Page 1 is the only page that shows refresh and edit, after all the header buttons
			// are hidden.
			activity.headerViews.refreshButton.setVisibility(View.VISIBLE);
			activity.headerViews.editButton.setVisibility(View.VISIBLE);
			if (activity.fragments[activity.refreshCount] != null) {
				
			}
			break;
		case 2:
			break;
		case 3:
			activity.hideHeaderButtons();
			break;
		}
		
		
		// Posted on every page change, without removing a pending post first.
		AQUtility.postDelayed(activity.refreshTask, 500);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
}
