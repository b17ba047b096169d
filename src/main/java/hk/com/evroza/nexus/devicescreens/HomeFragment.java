/*
 * Home screen with four alert-mode buttons: alert, silent, safe and off. onCreateView reads the
 * session, binds each button to a listener that calls setMode with its mode string, and calls
 * loadMode to fetch the current mode from the server. setMode marks the new button at once and
 * then sends the mode. applyMode records the mode in AppConfig and selects at most one button, and
 * both server callbacks end in applyMode.
 */
package hk.com.evroza.nexus.devicescreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.LocaleManager;

public final class HomeFragment extends BaseFragment {
    ModeButtons buttons;
    boolean loading = false;
    AQuery query;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    final void setMode(String mode) {
        // With no network the tap is ignored: no button changes and nothing is sent.
        if (ApiRequests.isNetworkAvailable(getActivity())) {
            // The mode is applied before the request so the buttons respond at once;
            // ModeApplyCallback applies the same mode again on success.
            applyMode(mode);
            ApiRequests.setAlertMode(query, session.userId, mode, new ModeApplyCallback(this, getActivity(), mode));
        }
    }

    public final void loadMode() {
        // Only the first call shows the loading overlay; later calls reload without it.
        if (firstLoad) {
            firstLoad = false;
            // Without a built view, the first call returns early and sends no request; firstLoad
            // has already been cleared by then.
            if (query == null) {
                return;
            }
            query.id(R.id.loading_layout).visibility(View.VISIBLE);
        }
        // ModeLoadCallback.onFinished clears this flag again.
        loading = true;
        ApiRequests.getAlertMode(query, session.userId, new ModeLoadCallback(this, getActivity()));
    }

    final void applyMode(String mode) {
        int buttonId = -1;
        // The mode string is kept in AppConfig.alertMode.
        AppConfig.alertMode = mode;
        LocaleManager.applySavedLanguage(getActivity());

        buttons.alertButton.setSelected(false);
        buttons.silentButton.setSelected(false);
        buttons.safeButton.setSelected(false);
        buttons.offButton.setSelected(false);
        // Maps the server's mode string to a button index. Any other string leaves buttonId at -1,
        // so all four buttons stay unselected.
        switch (mode) {
            case "ALERT":
                buttonId = 0;
                break;
            case "SILENT":
                buttonId = 2;
                break;
            case "SAFE":
                buttonId = 1;
                break;
            case "OFF":
                buttonId = 3;
                break;
        }
        switch (buttonId) {
            case 0:
                buttons.alertButton.setSelected(true);
                break;
            case 1:
                buttons.safeButton.setSelected(true);
                break;
            case 2:
                buttons.silentButton.setSelected(true);
                break;
            case 3:
                buttons.offButton.setSelected(true);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();

        View v = inflater.inflate(R.layout.frame_home, container, false);
        query = new AQuery(v);
        buttons = new ModeButtons(this);

        buttons.alertButton = (ImageButton) query.id(R.id.btn_alert_mode).getView();
        buttons.silentButton = (ImageButton) query.id(R.id.btn_silent_mode).getView();
        buttons.safeButton = (ImageButton) query.id(R.id.btn_safe_mode).getView();
        buttons.offButton = (ImageButton) query.id(R.id.btn_off_mode).getView();

        buttons.alertButton.setOnClickListener(new ModeAlertClickListener(this));
        buttons.silentButton.setOnClickListener(new ModeSilentClickListener(this));
        buttons.safeButton.setOnClickListener(new ModeSafeClickListener(this));
        buttons.offButton.setOnClickListener(new ModeOffClickListener(this));

        loadMode();

        return v;
    }
}
