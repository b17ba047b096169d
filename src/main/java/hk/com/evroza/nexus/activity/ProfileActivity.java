/*
 * Shows the user profile in a pager holding a single ProfileFragment. onCreate first copies the
 * saved login values, the saved device list and the app version from preferences into one argument
 * bundle for every fragment. Only after that does it build the pager adapter, since the fragments
 * need their arguments before they are attached. Swiping is turned off, the footer is hidden and
 * the header takes the profile colour. The DeviceManager singleton is fetched again in onResume.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.CustomViewPager;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.devicescreens.ProfileFragment;
import hk.com.evroza.nexus.util.PrefsUtil;

public class ProfileActivity extends Activity {

    // ~~~vars
    private Context context;
    private int currentPage = 0;
    AQuery aq;
    /**
     * Taken from the DeviceManager singleton in onCreate and fetched again on every resume.
     */
    private DeviceManager session;

    // ~~~ Pager Related Vars
    ProfilePagerAdapter pagerAdapter;
    CustomViewPager viewPager;

    // ~~~fragements
    Fragment[] fragments = {
            ProfileFragment.newInstance()
    };

    /**
     * One bundle is shared by all fragments in the array. Every key comes from PrefsUtil as
     * stored; APPVERSION is left out if the package lookup fails.
     */
    private void putUserArguments() {
        Bundle args = new Bundle();

        args.putString("USERID",       PrefsUtil.getString(context, "USERID"));
        args.putString("APPINTERVAL",  PrefsUtil.getString(context, "APPINTERVAL"));
        args.putString("TOKEN",        PrefsUtil.getString(context, "TOKEN"));
        args.putString("USERNAME",     PrefsUtil.getString(context, "USERNAME"));
        args.putString("PASSWORD",     PrefsUtil.getString(context, "PASSWORD"));
        args.putString("SAVED_DEVICE_LIST", PrefsUtil.getString(context, "SAVED_DEVICE_LIST"));

        String version;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            args.putString("APPVERSION", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // setArguments must run before a fragment is added, which is why onCreate calls this
        // before creating the adapter.
        for (Fragment userFragment: fragments)
            userFragment.setArguments(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);

        context = this;

        // get device session manager
        session = DeviceManager.getInstance(getApplication());

        // AQuery is bound to the root view that holds the pager, so aq lookups search the whole
        // layout.
        final View main = findViewById(R.id.pager).getRootView();
        aq = new AQuery(main);

        // hide footer
        findViewById(R.id.main_linearlayout_footer).setVisibility(View.GONE);

        putUserArguments();

        pagerAdapter = new ProfilePagerAdapter(this, getFragmentManager());
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        // Keeps one page on each side alive; with one fragment, that is just the page shown.
        viewPager.setOffscreenPageLimit(1);

        // avoid slide
        viewPager.setPagingEnabled(false);

        // page title background color
        findViewById(R.id.main_relativelayout_header).setBackgroundColor(getResources().getColor(R.color.colorProfile));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        session = DeviceManager.getInstance(getApplication());
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
