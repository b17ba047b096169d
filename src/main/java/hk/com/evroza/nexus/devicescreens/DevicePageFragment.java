/*
 * Base for device pages: subclasses give a title and type and may override refresh, and the active
 * flag gates TemperaturePoller's fetches.
 */
package hk.com.evroza.nexus.devicescreens;

import android.support.v4.app.Fragment;

public abstract class DevicePageFragment extends Fragment {
    protected boolean active;
    public int position;

    public abstract String getTitle();

    public abstract int getType();

    public void refresh() {
    }

    public final void markActive() {
        this.active = true;
    }

    public final void markInactive() {
        this.active = false;
    }
}
