package hk.com.evroza.nexus.activity;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Holds the views of SensorTemperatureActivity. All fields stay null until onCreate fills them.
 */
final class SensorViews {
	ImageView picImage, backButton, alarmButton, senseButton;
	TextView titleText, headTitleText, idText;
	TextView internalReading, externalReading;
	TextView internalLowBound, internalUpBound, externalLowBound, externalUpBound;
	RangeSeekBar internalSeekBar, externalSeekBar;
	Switch unitSwitch1, unitSwitch2;
}
