/*
 * Temperature page for one device: it shows an internal and an external reading, each with a range
 * bar of trigger bounds, in Celsius or Fahrenheit. Readings arrive as one packed integer, from
 * TemperatureCallback after each server poll or from TemperatureSensorListener on UDP packets.
 * setTemperature splits that integer into the device and posts updateDisplay to the UI thread.
 * TemperaturePoller runs from onAttach to onDetach and skips its fetch while a bar is pressed, a
 * UDP read is pending or the page is inactive. TemperatureLoadCallback loads the bounds once, and
 * the touch listener saves them when a drag ends.
 */
package hk.com.evroza.nexus.devicescreens;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.network.UdpListener;
import hk.com.evroza.nexus.network.UdpSender;

public final class TemperatureFragment extends DevicePageFragment {
	/**
	 * Plain Celsius-to-Fahrenheit conversion: 25 gives 77.0, and -40 gives -40.0.
	 */
	private static final float toFahrenheit(float value) {
		return (float) ((value * 1.8) + 32.0);
	}
	/**
	 * Set while a range bar is pressed; TemperaturePoller skips its fetch while this is true.
	 */
	boolean refreshing = false;
	Context context;
	AQuery aQuery;
	TemperatureViews views;
	Device device;
	public int temperatureValue;
	public ImageView loadingIcon;
	/**
	 * While this is non-null the poller skips its server fetch; clearLoading sets it back to null.
	 */
	public UdpSender reading = null;
	/**
	 * The bar released most recently whose lower bound is still to be saved; SettingCallback reads
	 * it and clears it.
	 */
	View touchedView = null;
	/**
	 * A single instance, so removePost in onDetach removes the same runnable that onAttach and the
	 * poller itself post.
	 */
	Runnable pollTask = new TemperaturePoller(this);
	public UdpListener sensorListener = new TemperatureSensorListener(this);
	private RangeSeekBar.OnRangeSeekBarChangeListener rangeListener = new RangeChangeListener(this);
	private View.OnTouchListener touchListener = new SeekBarTouchListener(this);
	private CompoundButton.OnCheckedChangeListener unitListener = new UnitSwitchListener(this);

	/**
	 * Must run on the UI thread because it sets views. Stored values carry the +40 offset, so a
	 * stored 65 shows as 25.0˚C or 77.0˚F. The bars always get the unconverted degrees; only the
	 * labels change unit.
	 */
	void updateDisplay() {
		float externalUp;
		float internalLow;
		float internalTemperature;
		float internalUp;
		float externalTemperature;
		float externalLow;
		// unitSwitch1 is the source of the unit, and UnitSwitchListener keeps both switches equal.
		boolean isFahrenheit = this.views.unitSwitch1.isChecked();
		String unit = isFahrenheit ? "˚F" : "˚C";
		float internalTemperatureBase = (float) (this.device.internalReading - 40);
		float internalLowBase = (float) (this.device.internalTriggerBelow - 40);
		float internalUpBoundBase = (float) (this.device.internalTriggerAbove - 40);
		this.views.seekBarInternal.setSelectedMinValue(internalLowBase);
		this.views.seekBarInternal.setSelectedMaxValue(internalUpBoundBase);
		internalTemperature = isFahrenheit ? toFahrenheit(internalTemperatureBase)
				: internalTemperatureBase;
		internalLow = isFahrenheit ? toFahrenheit(internalLowBase) : internalLowBase;
		internalUp = isFahrenheit ? toFahrenheit(internalUpBoundBase) : internalUpBoundBase;
		// String concatenation of a float keeps the decimal, so 25 shows as 25.0˚C.
		this.views.internalReading.setText(internalTemperature + unit);
		this.views.internalLowBound.setText(internalLow + unit);
		this.views.internalUpBound.setText(internalUp + unit);
		// The check uses the displayed value: a stored 255 gives 215.0, which is over 200 and so
		// shows as N/A.
		if (internalTemperature > 200f) {
			this.views.internalReading.setText("N/A");
		}


		// The external sensor uses the same +40 encoding.
		externalTemperature = (float) (this.device.externalReading - 40);
		externalLow = (float) (this.device.externalTriggerBelow - 40);
		externalUp = (float) (this.device.externalTriggerAbove - 40);
		this.views.seekBarExternal.setSelectedMinValue(externalLow);
		this.views.seekBarExternal.setSelectedMaxValue(externalUp);
		externalTemperature = isFahrenheit ? toFahrenheit(externalTemperature)
				: externalTemperature;
		externalLow = isFahrenheit ? toFahrenheit(externalLow) : externalLow;
		externalUp = isFahrenheit ? toFahrenheit(externalUp) : externalUp;
		this.views.externalReading.setText(externalTemperature + unit);
		this.views.externalLowBound.setText(externalLow + unit);
		this.views.externalUpBound.setText(externalUp + unit);
		if (externalTemperature > 200f) {
			this.views.externalReading.setText("N/A");
		}
	}

	// the value packs the internal reading times 10000 plus the external reading
	void setTemperature(int value) {
		// Integer division and remainder: 650072 gives an internal reading of 65 and an external
		// reading of 72.
		this.device.internalReading = value / 10000;
		this.device.externalReading = value % 10000;
		// Callers are network and UDP callbacks, so the redraw is posted to the UI thread. This
		// throws if the fragment has no activity.
		this.getActivity().runOnUiThread(new TemperatureRefreshTask(this));
	}

	/**
	 * Restores the icon to full alpha, stops and removes its animated background, and clears
	 * reading so the poller fetches again. ClearTemperatureTask runs it on the UI thread.
	 */
	void clearLoading() {
		this.loadingIcon.setImageAlpha(255);
		((AnimationDrawable) this.loadingIcon.getBackground()).stop();
		this.loadingIcon.setBackgroundResource(0);
		this.reading = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_device_temperature_setting, container, false);
		context = getContext();
		aQuery = new AQuery(context);
		// TemperatureViews holds the view handles that the listeners read, so every handle is
		// found before any listener is attached.
		this.views = new TemperatureViews(this);
		this.views.internalFrame = contentView.findViewById(R.id.internalFrame);
		this.views.externalFrame = contentView
				.findViewById(R.id.externalFrame);
		this.views.internalReading = (TextView) contentView
				.findViewById(R.id.lblInternalReading);
		this.views.externalReading = (TextView) contentView
				.findViewById(R.id.lblExternalReading);
		this.views.seekBarInternal = (RangeSeekBar) contentView
				.findViewById(R.id.seekBarInternal);
		this.views.seekBarExternal = (RangeSeekBar) contentView
				.findViewById(R.id.seekBarExternal);
		this.views.unitSwitch1 = (Switch) contentView
				.findViewById(R.id.unitSwitch1);
		this.views.unitSwitch2 = (Switch) contentView
				.findViewById(R.id.unitSwitch2);
		this.views.internalLowBound = (TextView) contentView
				.findViewById(R.id.lblInternalLowBound);
		this.views.internalUpBound = (TextView) contentView
				.findViewById(R.id.lblInternalUpBound);
		this.views.externalLowBound = (TextView) contentView
				.findViewById(R.id.lblExternalLowBound);
		this.views.externalUpBound = (TextView) contentView
				.findViewById(R.id.lblExternalUpBound);
		this.views.seekBarInternal.setOnRangeSeekBarChangeListener(rangeListener);
		this.views.seekBarExternal.setOnRangeSeekBarChangeListener(rangeListener);
		this.views.unitSwitch1.setOnCheckedChangeListener(unitListener);
		this.views.unitSwitch2.setOnCheckedChangeListener(unitListener);
		// The range listener is called during a drag, so the labels follow the thumb rather than
		// change only on release.
		this.views.seekBarInternal.setNotifyWhileDragging(true);
		this.views.seekBarExternal.setNotifyWhileDragging(true);
		this.views.seekBarInternal.setOnTouchListener(touchListener);
		this.views.seekBarExternal.setOnTouchListener(touchListener);
		Bundle bundle = getArguments();
		device = DeviceManager.findDevice(bundle.getString("deviceID"));
		// Model "08" hides the external frame but keeps its space. Model "14" removes the internal
		// frame and appends a blank View with the same layout params to that frame's parent, so
		// the space is still taken.
		if (device.model.equals("08")) {
			views.externalFrame.setVisibility(View.INVISIBLE);
		}
		if (device.model.equals("14")) {
			View invisView = new View(context);
			invisView.setLayoutParams(views.internalFrame.getLayoutParams());
			views.internalFrame.setVisibility(View.GONE);
			((LinearLayout)views.internalFrame.getParent()).addView(invisView);
		}
		// Fetches readings once now. The bounds arrive separately through TemperatureLoadCallback,
		// which redraws when it returns.
		this.refreshTemperatures();
		ApiRequests.getUserDependentData(aQuery, device.id, new TemperatureLoadCallback(this));
		return contentView;
	}

	final void refreshTemperatures() {
		ApiRequests.getDeviceFeverDetails(this.aQuery, this.device.id, new TemperatureCallback(this));
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Stops the poll loop started in onAttach.
		AQUtility.removePost(pollTask);
	}

	@Override
	public final void onAttach(Context activity) {
		super.onAttach(activity);
		// Starts the poll loop: each run of pollTask re-posts itself after the APPINTERVAL delay
		// until onDetach removes it.
		AQUtility.post(pollTask);
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.Temperature);
	}

	@Override
	public int getType() {
		return ItemType.TEMPERATURE;
	}
}
