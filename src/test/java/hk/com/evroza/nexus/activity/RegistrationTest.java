/*
 * Checks sign-up on the registration screen. A valid form creates the user in cloud and sets
 * RESULT_OK. After the success dialog is confirmed the screen finishes, and the login screen fills
 * in the email from the result intent but not the password. An invalid email, mismatched passwords
 * or an unreachable service each show a toast, leave the screen open and add no user.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    private static void submit(RegistrationActivity registration, String email, String password, String confirm) {
        ((EditText) registration.findViewById(R.id.regist_edit_account)).setText(email);
        ((EditText) registration.findViewById(R.id.regist_edit_pwd)).setText(password);
        ((EditText) registration.findViewById(R.id.regist_edit_comfirm_pwd)).setText(confirm);
        // All checks run on this click, against the three values just set.
        registration.findViewById(R.id.regist_btn_regist).performClick();
    }

    @Test
    public void signUpRegistersClosesAndFillsLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Started for a result so the result intent can be handed back to the login screen later.
        login.startActivityForResult(new Intent(login, RegistrationActivity.class), 99);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, started.intent).setup().get();
        // The account field must take email input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) registration.findViewById(R.id.regist_edit_account)).getInputType());
        submit(registration, "new@example.com", "pw1234", "pw1234");
        // The service's reply arrives later; RESULT_OK is set once it has.
        waitFor(() -> shadowOf(registration).getResultCode() == Activity.RESULT_OK);

        JSONObject user = cloud.userByEmail("new@example.com");
        assertEquals("pw1234", user.getString("password"));
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted, which includes finishing the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registration.isFinishing());

        // Hands the registration result to the login screen the way the framework would.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(registration).getResultIntent());
        assertEquals("new@example.com", login.usernameField.getText().toString());
        assertEquals("", login.passwordField.getText().toString());
    }

    @Test
    public void invalidEmailDifferentPasswordsOrNoServiceShowReasonAndStay() throws Exception {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // An address with no dot after the at sign is rejected before any request is made.
        submit(registration, "new@example", "pw1234", "pw1234");
        assertEquals(registration.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        submit(registration, "new@example.com", "pw1234", "pw4321");
        assertEquals(registration.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(registration.isFinishing());
        // Only the seed user exists, so neither bad form reached the service.
        assertEquals(1, cloud.state.getJSONArray("users").length());

        // Points the server URL at a local port where nothing answers.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        submit(registration, "new@example.com", "pw1234", "pw1234");
        waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertFalse(registration.isFinishing());
    }
}
