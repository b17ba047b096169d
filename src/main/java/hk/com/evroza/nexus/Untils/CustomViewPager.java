package hk.com.evroza.nexus.Untils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off. While paging is disabled, touches are neither
 * intercepted from child views nor handled here.
 */
public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture to child views instead of starting a page swipe.
		return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled ? super.onTouchEvent(event) : false;
	}

	/**
	 * setPagingEnabled: Sets whether or not paging is enabled for this viewPager
	 * @param enabled A boolean value that determines of the viewPager is enabled or not.
     */
	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
