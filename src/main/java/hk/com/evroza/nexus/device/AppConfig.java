/*
 * Holds app-wide mutable static settings: the user id, alert mode, server and support addresses,
 * version, product code and push token. It also encodes the time-zone offset as hex and reads and
 * writes string preferences in the private "CommonPrefs" store.
 */
package hk.com.evroza.nexus.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

public final class AppConfig {

	/**
	 * userId is sent with each DeviceManager request.
	 */
	public static String userId = "";
	public static String alertMode = "";

    public static String serverUrl = "https://app.service.example/";
    public static String serverUrlFallback = "https://app.service.example/";
    public static String appVersion = "106";
    public static String productCode = "A0009";
    public static String supportUrl = "http://www.vendor.example/support/";
    public static String supportUrlFallback = "http://www.vendor.example/support/";
    public static String termsUrl = "http://www.vendor.example/termsandconditions/";
    public static String aboutUrl = "http://www.vendor.example/about/";

	public static String pushToken = "";

	/**
	 * Uses the raw offset, which ignores daylight saving. For UTC+8, 28800 seconds gives 480
	 * minutes, so hour 8 and minute 0 give "0800". For UTC-5:30, 330 minutes gives hour 5 with the
	 * sign bit, 0x85, and minute 30, 0x1E, so the result is "851E".
	 */
	public static String getTimeZoneOffsetHex() {
		int seconds = TimeZone.getDefault().getRawOffset() / 1000;
		int totalMinutes = Math.abs(seconds) / 60;
		int hour = totalMinutes / 60;
		int minute = totalMinutes - hour * 60;
		// the high bit of the hour byte marks a negative offset
		if (seconds < 0) {
			hour |= 0x80;
		}
		hour &= 0xff;
		minute &= 0xff;
		return String.format("%02X%02X", hour, minute);
	}

	/**
	 * Returns "" when the key was never stored.
	 */
	public static String getPref(Activity activity, String key) {
		SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setPref(Activity activity, String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// apply() updates memory at once and writes to disk in the background.
		editor.apply();
	}

}
