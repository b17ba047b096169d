/*
 * Backs a ViewPager of device detail pages. Fragments are added in order, and each is stamped with
 * its list index. getItem hands a fragment to the pager with the activity's device id as its
 * deviceID argument. On a page change, the activity's title and arrows are updated, the fragment
 * at the selected index is marked active and the rest inactive. The index shared by addFragment
 * and onPageSelected is what ties a page to its fragment.
 */
package hk.com.evroza.nexus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import hk.com.evroza.nexus.devicescreens.DevicePageFragment;

import java.util.ArrayList;
import java.util.Iterator;

/* 页面适配器 */
final class DeviceDetailPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * A fragment's index in this list must equal its stored position; addFragment keeps them
     * equal.
     */
    ArrayList fragments = new ArrayList();
    final DeviceDetailActivity activity;
    /**
     * Starts at 0 and changes only in onPageSelected; getCurrentFragment reads it.
     */
    private int currentPosition = 0;	// 标识当前可见的页面

    public DeviceDetailPagerAdapter(DeviceDetailActivity activity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int paramInt) {
        Fragment localFragment = (DevicePageFragment)this.fragments.get(paramInt);
        // A fresh Bundle is set on every call, so the fragment's deviceID is the activity's device
        // id at the moment the pager asks.
        Bundle localBundle = new Bundle();
        localBundle.putString("deviceID", this.activity.device.id);
        localFragment.setArguments(localBundle);
        return localFragment;
    }

    public final void addFragment(DevicePageFragment fragment) {
        // Stamps the size before adding, so with two fragments already present the new one gets
        // position 2, its own index.
        fragment.position=this.fragments.size();
        this.fragments.add(fragment);
    }

    @Override
    public final void onPageSelected(int paramInt) {
        this.currentPosition = paramInt;
        // 设置标题，隐藏/显示左右跳页箭头
        this.activity.views.subScreenTitle.setText(((DevicePageFragment)this.fragments.get(this.currentPosition)).getTitle());
        // With three pages, page 0 hides the left arrow, page 2 hides the right, page 1 shows
        // both, and a single page hides both.
        if (this.currentPosition == 0)
            this.activity.views.arrowLeft.setVisibility(View.INVISIBLE);
        else
            this.activity.views.arrowLeft.setVisibility(View.VISIBLE);
        if (this.currentPosition == this.fragments.size() - 1)
            this.activity.views.arrowRight.setVisibility(View.INVISIBLE);
        else
            this.activity.views.arrowRight.setVisibility(View.VISIBLE);

        // 标记对页面是否可见
        Iterator localIterator = this.fragments.iterator();
        while (localIterator.hasNext()) {
            DevicePageFragment localFragment = (DevicePageFragment)localIterator.next();
            if (localFragment.position == this.currentPosition) {
                localFragment.markActive();
            } else {
                localFragment.markInactive();
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    public final DevicePageFragment getCurrentFragment() {
        // With no fragments added, get(0) throws IndexOutOfBoundsException.
        return (DevicePageFragment)fragments.get(this.currentPosition);
    }
}
