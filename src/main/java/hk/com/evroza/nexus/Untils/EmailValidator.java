package hk.com.evroza.nexus.Untils;

import android.content.Context;
import android.widget.Toast;

import com.bayithomeautomation.bayitSense.R;

import java.util.regex.Pattern;

public final class EmailValidator {

	// The address pattern ResetPasswordSubmitListener checks, case-insensitive.
	private static final Pattern EMAIL = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);

	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * Checks a sign-up: a valid address, a password, and the same password twice. The first
	 * failure shows its reason as a toast and returns false.
	 */
	public static boolean validate(Context context, String email, String password, String confirm) {
		int reason;
		if (!isValid(email)) {
			reason = R.string.login_email_error;
		} else if (password.isEmpty() || !password.equals(confirm)) {
			reason = R.string.login_password_error;
		} else {
			return true;
		}
		Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
		return false;
	}

	private EmailValidator() {
	}
}
