/*
 * Stores the chosen language as an index into four supported locales under "Language" in
 * CommonPrefs. It applies the locale by setting the resources' configuration and the JVM default
 * locale.
 */
package hk.com.evroza.nexus.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LocaleManager {

	/**
	 * Saved choices are positions in this list, so reordering it changes what stored values mean.
	 */
	public static final List<Locale> locales = Arrays.asList(
            Locale.ENGLISH,
            new Locale("zh", "hk"),
            Locale.GERMAN,
            Locale.JAPANESE
    );

	/**
	 * With nothing saved (-1), it picks the system language. The last match in the list wins, and
	 * English (0) is used if none match. For example, system "de" gives index 2 and German.
	 */
	public static Locale applySavedLanguage(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		int pos = prefs.getInt("Language", -1);
		if (pos < 0) {
			String language = Locale.getDefault().getLanguage();
			pos = 0;
			for (int i = 0; i < locales.size(); i++) {
				if (language.equalsIgnoreCase(locales.get(i).getLanguage())) {
					pos = i;
				}
			}
		}
		Locale locale = locales.get(pos);
		applyLocale(activity, locale);
		return locale;
	}

    /**
     * Unlike the Activity version, this one defaults to index 0 without checking the system
     * language. Both versions apply the locale without saving it.
     */
    public static Locale applySavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        int pos = prefs.getInt("Language", 0);
        Locale locale = locales.get(pos);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        Locale.setDefault(locale);
        return locale;
    }

	/**
	 * Applies the given locale as is. A locale missing from the list is still saved as 0, so the
	 * next start shows English.
	 */
	public static void saveLanguage(Activity activity, Locale locale) {
		applyLocale(activity, locale);
		int pos = locales.indexOf(locale);
		if (pos < 0) {
			pos = 0;
		}
		SharedPreferences settings = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Language", pos);
		editor.apply();
	}

	private static void applyLocale(Activity activity, Locale locale) {
		Configuration config = activity.getResources().getConfiguration();
		config.locale = locale;
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
		Locale.setDefault(locale);
	}

}
