package hk.com.evroza.nexus.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's own preferences, all in the file "hk.com.evroza.nexus" that LogoutRunnable clears.
 * A missing string reads as "" and a missing boolean as false.
 */
public final class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("hk.com.evroza.nexus", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/** Saves each String and Boolean value under its key in one edit. */
	public static void saveAll(Context context, Map<String, Object> values) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
			} else {
				editor.putString(entry.getKey(), (String) entry.getValue());
			}
		}
		editor.apply();
	}

	private PrefsUtil() {
	}
}
