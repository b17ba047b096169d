/*
 * Gives a view pager the fragments held in the profile activity's fragments array: page i is
 * fragments[i], and the page count is the array's length.
 */
package hk.com.evroza.nexus.activity;

import android.app.Fragment;
import android.app.FragmentManager;

public final class ProfilePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    final ProfileActivity activity;

    public ProfilePagerAdapter(ProfileActivity profileactivity,
            FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = profileactivity;
    }

    @Override
    public final Fragment getItem(int i) {
        // Reads the array when the pager asks, so a fragment must be stored at an index before
        // that page is shown.
        return activity.fragments[i];
    }

    @Override
    public final int getCount() {
        return activity.fragments.length;
    }
}
