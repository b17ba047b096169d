package hk.com.evroza.nexus.Untils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

	/** Hides the soft keyboard from the view's window; a null view (nothing focused) does nothing. */
	public static void hideKeyboard(Context context, View view) {
		if (view != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private KeyboardUtils() {
	}
}
