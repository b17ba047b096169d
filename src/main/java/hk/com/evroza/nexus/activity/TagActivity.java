/*
 * Main tabbed screen: a custom pager holds the home and device-list fragments, footer taps go to
 * TagTabClickListener with their index, and header buttons are gathered in a TagViewHolder.
 * onCreate copies stored preferences into one argument bundle shared by both fragments, builds the
 * pager and footer, and requests firmware info. onResume restarts the repeating refreshTask after
 * 200 ms and redraws the header and tab icons. onPause and onStop both mark the fragments inactive
 * and cancel the pending refresh.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.Untils.CustomViewPager;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.LocaleManager;
import hk.com.evroza.nexus.devicescreens.BaseFragment;
import hk.com.evroza.nexus.devicescreens.DeviceListFragment;
import hk.com.evroza.nexus.devicescreens.HomeFragment;
import hk.com.evroza.nexus.util.PrefsUtil;

public class TagActivity extends Activity
{
  /**
   * Fetched in onCreate and fetched again on every onResume.
   */
  DeviceManager deviceManager;
  
  /**
   * Both fragments are created when the activity is constructed; passArguments gives them one
   * shared bundle, and stopRefresh casts each to BaseFragment, so every entry must extend it.
   */
  Fragment[] fragments = { HomeFragment.newInstance(), DeviceListFragment.getInstance() };
  /**
   * Starts at 6000 ms and is replaced in onCreate by APPINTERVAL from preferences; this class does
   * not read it afterwards.
   */
  long interval = 6000L;
  CustomViewPager pager;
  TagPagerAdapter pagerAdapter;
  AQuery query;
  int refreshCount = 0;
  
  
  /**
   * Copies the stored user ID, interval, token, user name, password, saved device list and app
   * version into one Bundle and sets it on each fragment. Fragment.setArguments fails once a
   * fragment is added, so this has to run before the fragments reach the pager.
   */
  private void passArguments()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("USERID", PrefsUtil.getString(this.context, "USERID"));
    localBundle.putString("APPINTERVAL", PrefsUtil.getString(this.context, "APPINTERVAL"));
    localBundle.putString("TOKEN", PrefsUtil.getString(this.context, "TOKEN"));
    localBundle.putString("USERNAME", PrefsUtil.getString(this.context, "USERNAME"));
    localBundle.putString("PASSWORD", PrefsUtil.getString(this.context, "PASSWORD"));
    localBundle.putString("SAVED_DEVICE_LIST", PrefsUtil.getString(this.context, "SAVED_DEVICE_LIST"));
    try
    {
      String str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      // If the package lookup fails, APPVERSION is simply absent from the bundle while the other
      // keys remain.
      localBundle.putString("APPVERSION", str);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    Fragment[] arrayOfFragment = this.fragments;
    int i = arrayOfFragment.length;
    // The loop exits through the return once j reaches the array length; with two fragments it
    // sets arguments on indexes 0 and 1.
    for (int j = 0; ; j++)
    {
      if (j >= i) {
        return;
      }
      arrayOfFragment[j].setArguments(localBundle);
    }
  }

  
  /**
   * Gives each footer tab a TagTabClickListener carrying its index in footbarIds (0 home, 1
   * device, 2 floor plan, 3 setting) and marks the home tab selected at start.
   */
  private void setupFooterBar()
  {
    final int[] fArray = footbarIds;
    final int fLength = fArray.length;
    
    for(int f = 0; f < fLength; f++){
    	findViewById(fArray[f]).setOnClickListener(new TagTabClickListener(this, f));
    }
    
    findViewById(footbarIds[0]).setSelected(true);
  }
  
  /**
   * Left empty and without calling super, so the framework's saved view state is not restored
   * here.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
  }

  /**
   * The order here fixes the index each tab's listener receives.
   */
  static final int[] footbarIds = new int[] {
      R.id.main_footbar_home,
      R.id.main_footbar_device,
      R.id.main_footbar_floorplan,
      R.id.main_footbar_setting
    };


  
  /**
   * Filled in onCreate; hideHeaderButtons and onResume dereference it, so they depend on onCreate
   * having run.
   */
  TagViewHolder headerViews;
  
  /**
   * Sets all seven header buttons to GONE, which removes them from the layout rather than leaving
   * blank space.
   */
  final void hideHeaderButtons()
  {
      headerViews.backButton.setVisibility(View.GONE);
      headerViews.deleteFloorButton.setVisibility(View.GONE);
      headerViews.drawButton.setVisibility(View.GONE);
      headerViews.editButton.setVisibility(View.GONE);
      headerViews.powerButton.setVisibility(View.GONE);
      headerViews.refreshButton.setVisibility(View.GONE);
      headerViews.shareButton.setVisibility(View.GONE);
  }
  
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
  /**
   * Assigned to this in onCreate before any preference read that uses it.
   */
  private Context context;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_front);
    context = this;

    this.deviceManager = DeviceManager.getInstance(getApplication());
    headerViews = new TagViewHolder(this);
    headerViews.backButton = ((ImageView)findViewById(R.id.main_header_btn_back));
    headerViews.deleteFloorButton = ((ImageView)findViewById(R.id.main_header_btn_del_floor));
    headerViews.powerButton = ((ImageView)findViewById(R.id.main_header_btn_power));
    headerViews.drawButton = ((ImageView)findViewById(R.id.main_header_btn_draw));
    headerViews.editButton = ((ImageView)findViewById(R.id.main_header_btn_edit));
    headerViews.refreshButton = ((ImageView)findViewById(R.id.main_header_btn_Ref));
    headerViews.shareButton = ((ImageView)findViewById(R.id.main_header_btn_share));
    View rootView = findViewById(R.id.pager).getRootView();
    // AQuery is bound to the root view so later query.id lookups, such as the header title in
    // onResume, search the whole layout.
    query = new AQuery(rootView);
    // Long.parseLong throws NumberFormatException if APPINTERVAL is not stored as a decimal
    // number, which stops onCreate.
    interval = Long.parseLong(PrefsUtil.getString(this.context, "APPINTERVAL"));
    // Runs before the adapter is built so the fragments already carry their arguments when the
    // pager adds them.
    passArguments();
    pagerAdapter = new TagPagerAdapter(this, getFragmentManager());
    pager = ((CustomViewPager)findViewById(R.id.pager));
    pager.setAdapter(pagerAdapter);
    // A limit of 3 exceeds the two pages, so neither fragment is torn down when switching between
    // them.
    pager.setOffscreenPageLimit(3);
    pager.setPagingEnabled(false);
    // The settings tab is hidden even though setupFooterBar still attaches its listener.
    findViewById(R.id.main_footbar_setting).setVisibility(View.GONE);
    pager.setOnPageChangeListener(new TagPageChangeListener(this));
    setupFooterBar();
    // Firmware info is requested once per creation for the stored user, and FirmwareUpdateCallback
    // handles the reply.
    ApiRequests.getFirmwareInfo(query, PrefsUtil.getString(getApplicationContext(), "USERID"), new FirmwareUpdateCallback(this));
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // Only requests a garbage collection; the VM is free to ignore it.
    System.gc();
  }

  /**
   * Shared handle for the repeating refresh; onResume posts it and stopRefresh removes it by this
   * same reference, so it must not be replaced.
   */
  final Runnable refreshTask             = new TagActivityUpdater(this);

  /**
   * Marks every fragment inactive and removes any pending refreshTask post; both onPause and
   * onStop call it.
   */
  private void stopRefresh() {
    for (int i = 0; i < fragments.length; i++) {
      ((BaseFragment) fragments[i]).setActive(false);
    }
    AQUtility.removePost(refreshTask);
  }

  @Override
  protected void onPause() {
    super.onPause();
    stopRefresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
   // Copies the stored USERID into the static AppConfig.userId on every resume.
   AppConfig.userId = PrefsUtil.getString(this.getApplication(), "USERID");
    deviceManager = DeviceManager.getInstance(this.getApplication());
    // Removing before posting keeps at most one pending refresh, e.g. a quick pause and resume
    // does not queue two; the first run comes 200 ms later.
    AQUtility.removePost(refreshTask);
    AQUtility.postDelayed(refreshTask, 200L);

    ((ImageView) query.id(R.id.main_header_txt).getView()).setImageResource(R.drawable.top_icon_sensor);

    headerViews.backButton.setImageResource(R.drawable.back_green);
    headerViews.deleteFloorButton.setImageResource(R.drawable.delete_green);
    headerViews.drawButton.setImageResource(R.drawable.edit_green);
    headerViews.editButton.setImageResource(R.drawable.edit_green);
    headerViews.powerButton.setImageResource(R.drawable.onoff_green);
    headerViews.refreshButton.setImageResource(R.drawable.regen_green);
    headerViews.shareButton.setImageResource(R.drawable.share_green);

    LocaleManager.applySavedLanguage(this);
    ImageView homeTab;
    ImageView deviceTab;
    ImageView floorPlanTab;

	  homeTab = (ImageView)findViewById(R.id.main_footbar_home);
      // Tab images are cleared, then set from resources, and below API 22 set a third time through
      // the theme-less getDrawable.
      homeTab.setImageDrawable(null);
	  deviceTab = (ImageView)findViewById(R.id.main_footbar_device);
      deviceTab.setImageDrawable(null);
	  floorPlanTab = (ImageView)findViewById(R.id.main_footbar_floorplan);
      floorPlanTab.setImageDrawable(null);

	  homeTab = (ImageView)findViewById(R.id.main_footbar_home);
      homeTab.setImageResource(R.drawable.tab_home);
      deviceTab = (ImageView)findViewById(R.id.main_footbar_device);
      deviceTab.setImageResource(R.drawable.tab_device);
      floorPlanTab = (ImageView)findViewById(R.id.main_footbar_floorplan);
      floorPlanTab.setImageResource(R.drawable.tab_floorplan);

    if (android.os.Build.VERSION.SDK_INT < 22) 
    {
        homeTab = (ImageView)findViewById(R.id.main_footbar_home);
        homeTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
        deviceTab = (ImageView)findViewById(R.id.main_footbar_device);
        deviceTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_device));
        floorPlanTab = (ImageView)findViewById(R.id.main_footbar_floorplan);
        floorPlanTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_floorplan));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Runs stopRefresh again after onPause; repeating it only resets the same flags and removes an
    // already removed post.
    stopRefresh();
  }
}
