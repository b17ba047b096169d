/*
 * Plain holder grouping the temperature screen's views, with separate internal and external sets
 * of reading, bound labels and range bar.
 */
package hk.com.evroza.nexus.devicescreens;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Holds the views of TemperatureFragment. All fields stay null until onCreateView fills them.
 */
final class TemperatureViews {
    /**
     * The owning fragment, set once; only the view fields change after construction.
     */
    final TemperatureFragment fragment;

    View internalFrame;
    View externalFrame;
    TextView internalReading;
    TextView externalReading;
    TextView internalLowBound;
    TextView internalUpBound;
    TextView externalLowBound;
    TextView externalUpBound;
    RangeSeekBar seekBarInternal;
    RangeSeekBar seekBarExternal;
    Switch unitSwitch1;
    Switch unitSwitch2;

    TemperatureViews(TemperatureFragment fragment) {
        this.fragment = fragment;
    }
}
