/*
 * Holds the profile screen's widgets after ProfileFragment.onCreateView finds them, so the
 * fragment and its listeners can reach them without repeated id lookups; the fields stay unset
 * until then.
 */
package hk.com.evroza.nexus.devicescreens;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ProfileViews {
    LinearLayout wifiSetting;
    LinearLayout setPasswordSetting;
    LinearLayout logoutSetting;
    LinearLayout exitSetting;
    LinearLayout receivedDevicesSetting;
    LinearLayout languageSetting;
    LinearLayout checkUpdateSetting;
    TextView logoutText;
    TextView debugToken;
    TextView debugUserId;
    TextView appVersionNumber;
    LinearLayout userInstructionsSetting;
    LinearLayout tutorialSetting;
    LinearLayout termsConditionsSetting;
    LinearLayout aboutUsSetting;
}
