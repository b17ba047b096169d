/*
 * Shared base for the screen fragments: readArguments copies the fragment's argument bundle into a
 * new SessionArgs, and subclasses call it at the start of onCreateView before they use session.
 */
package hk.com.evroza.nexus.devicescreens;

import android.app.Fragment;

public class BaseFragment extends Fragment {
    protected boolean firstLoad = true;
    protected SessionArgs session;

    protected final void readArguments() {
        session = new SessionArgs(this);
        session.userId = getArguments().getString("USERID");
        session.token = getArguments().getString("TOKEN");
        session.username = getArguments().getString("USERNAME");
        session.password = getArguments().getString("PASSWORD");
        // Falls back to "6000" when no value is stored under APPINTERVAL.
        session.interval = getArguments().getString("APPINTERVAL", "6000");
        session.appVersion = getArguments().getString("APPVERSION");
        session.savedDeviceList = getArguments().getString("SAVED_DEVICE_LIST");
    }

    /**
     * Does nothing here; DeviceListFragment overrides it.
     */
    public void setActive(boolean active) {
    }
}
