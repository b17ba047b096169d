/*
 * Builds an AlertDialog whose only content is a spinning ProgressBar and returns it without
 * showing it.
 */
package hk.com.evroza.nexus.Untils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public final class ProgressDialogs {

	public static AlertDialog createProgressDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(new ProgressBar(context));
		return builder.create();
	}

}
