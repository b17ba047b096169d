/*
 * Builds the profile and settings screen and wires each settings row to a listener object that
 * holds a reference back to this fragment. onCreateView reads the arguments, inflates
 * fragment_profile, collects the rows into a ProfileViews holder, and sets the texts and click
 * handlers. The listeners later reach the activity, session, aq and views through their profile
 * field, and they are created once per fragment instance, before any view exists.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.device.AppConfig;

import java.util.Arrays;
import java.util.List;

public final class ProfileFragment extends BaseFragment {

    /**
     * Index order matters: WebViewClickListener picks entry 0 for user instructions, 1 for terms,
     * and 2 for every other row, which is about us.
     */
    static final List webUrls = Arrays.asList(AppConfig.supportUrlFallback, AppConfig.termsUrl, AppConfig.aboutUrl);
    /**
     * Filled in onCreateView; ChangePasswordConfirmListener clicks setPasswordSetting from here to
     * reopen the password dialog.
     */
    ProfileViews views;
    /**
     * Bound to the inflated root view; the change-password, logout and firmware requests are sent
     * through it.
     */
    AQuery aq;
    View.OnClickListener languageClickListener = new LanguageClickListener(this);
    /**
     * Receives the index tapped in the language list that languageClickListener opens.
     */
    DialogInterface.OnClickListener languageDialogListener = new LanguageSelectListener(this);
    View.OnClickListener pairDeviceListener = new PairDeviceClickListener(this);
    View.OnClickListener finishListener = new FinishClickListener(this);
    View.OnClickListener changePasswordListener = new ChangePasswordClickListener(this);
    View.OnClickListener logoutListener = new LogoutClickListener(this);
    View.OnClickListener receivedDevicesListener = new ReceivedDevicesClickListener(this);
    View.OnClickListener webViewListener = new WebViewClickListener(this);
    View.OnClickListener refreshListener = new CheckUpdateClickListener(this);

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any view is built and before session is read below.
        this.readArguments();
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // Wrapping the root lets aq.id(...).getView() find child views by resource id; each lookup
        // below is cast to the widget type the layout must use for that id.
        this.aq = new AQuery(root);
        this.views = new ProfileViews();
        this.views.wifiSetting = (LinearLayout) this.aq.id(R.id.setting_wifi).getView();
        this.views.setPasswordSetting = (LinearLayout) this.aq.id(R.id.setting_setpass).getView();
        this.views.logoutSetting = (LinearLayout) this.aq.id(R.id.setting_logout).getView();
        this.views.logoutText = (TextView) this.aq.id(R.id.setting_logout_text).getView();
        this.views.debugToken = (TextView) this.aq.id(R.id.debug_token).getView();
        this.views.debugUserId = (TextView) this.aq.id(R.id.debug_user_id).getView();
        this.views.appVersionNumber = (TextView) this.aq.id(R.id.app_version_number).getView();
        this.views.exitSetting = (LinearLayout) this.aq.id(R.id.setting_exit).getView();
        this.views.receivedDevicesSetting = (LinearLayout) this.aq.id(R.id.setting_received_devices).getView();
        this.views.languageSetting = (LinearLayout) this.aq.id(R.id.setting_language).getView();
        this.views.checkUpdateSetting = (LinearLayout) this.aq.id(R.id.setting_checkUpdate).getView();
        this.views.userInstructionsSetting = (LinearLayout) this.aq.id(R.id.setting_userinstructions).getView();
        this.views.tutorialSetting = (LinearLayout) this.aq.id(R.id.setting_tutorial).getView();
        this.views.termsConditionsSetting = (LinearLayout) this.aq.id(R.id.setting_termsconditions).getView();
        this.views.aboutUsSetting = (LinearLayout) this.aq.id(R.id.setting_aboutus).getView();
        (this.views.tutorialSetting).setVisibility(View.GONE);
        (this.views.userInstructionsSetting).setOnClickListener(webViewListener);
        (this.views.termsConditionsSetting).setOnClickListener(webViewListener);
        (this.views.aboutUsSetting).setOnClickListener(webViewListener);
        // Both debug lines stay hidden whatever text is set. Their text is filled only when
        // token is non-null.
        this.views.debugUserId.setVisibility(View.GONE);
        this.views.debugToken.setVisibility(View.GONE);
        if (this.session.token != null) {
            this.views.debugUserId.setText("UserId : " + this.session.userId);
            this.views.debugToken.setText("Token : " + this.session.token);
        }
        this.views.logoutText.setText(this.session.username);

        PackageInfo pinfo = null;
        try {
            // Flag 0 asks for no optional package details; versionName is filled regardless.
            pinfo =
                    this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        this.views.appVersionNumber.setText(pinfo.versionName);

        (this.views.languageSetting).setOnClickListener(this.languageClickListener);
        (this.views.wifiSetting).setOnClickListener(this.pairDeviceListener);
        (this.views.exitSetting).setOnClickListener(this.finishListener);
        (this.views.setPasswordSetting).setOnClickListener(this.changePasswordListener);
        (this.views.logoutSetting).setOnClickListener(this.logoutListener);
        (this.views.receivedDevicesSetting).setOnClickListener(this.receivedDevicesListener);
        (this.views.checkUpdateSetting).setOnClickListener(this.refreshListener);

        return root;
    }
}
