/*
 * Tests the login screen against the service at the app's server URL. A good sign-in opens the
 * menu and stores the user id, push token and poll interval while leaving the password empty. A
 * wrong password or an unreachable service gives the same failure toast and opens nothing. Other
 * tests check which push token and platform letter the service receives, that remember-me keeps
 * the username for the next start, that empty fields are refused before any request, and that a
 * stored user id skips straight to the menu.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.util.PrefsUtil;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void seedUserSignsInAndReachesMenu() {
        LoginActivity login = signIn(EMAIL, PASSWORD);
        Intent next = nextStarted(login);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // The seed user is 1001. The stored token is the screen's own `registrationId`, the
        // interval comes back as "5000", and the password is stored as an empty string.
        assertEquals("1001", PrefsUtil.getString(app, "USERID"));
        assertEquals(login.registrationId, PrefsUtil.getString(app, "TOKEN"));
        assertEquals("5000", PrefsUtil.getString(app, "APPINTERVAL"));
        assertEquals("", PrefsUtil.getString(app, "PASSWORD"));
    }

    @Test
    public void wrongPasswordOrNoServiceToastsAndStays() {
        // The first round sends a wrong password to the working service. The second round sends
        // the right password to an unreachable URL, which stays set for the rest of the test. Both
        // rounds must look the same to the user.
        for (String password : new String[] {"wrong", PASSWORD}) {
            if (password.equals(PASSWORD)) {
                AppConfig.serverUrl = "http://127.0.0.1:1/";
            }
            // Resetting lets the wait below see only this round's toast.
            ShadowToast.reset();
            LoginActivity login = signIn(EMAIL, password);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
            assertEquals("", PrefsUtil.getString(RuntimeEnvironment.getApplication(), "USERID"));
        }
    }

    /** The login screen once its push token fetch has ended, as the user finds it after typing. */
    private static LoginActivity loginScreen() {
        // `registrationId` stays null until the token fetch ends, and the screen is only used
        // after that.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.registrationId != null);
        return login;
    }

    private static void type(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private JSONObject seedUser() throws Exception {
        // The first entry of the service's user list is the seed account.
        return cloud.state.getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void signInSendsTokenAndRemembersUsernameForNextStart() throws Exception {
        LoginActivity login = loginScreen();
        assertFalse(login.registrationId.isEmpty());
        // Clicking the checkbox ticks it, so the username is kept for the next start.
        login.findViewById(R.id.checkBox_remember_me).performClick();
        type(login, EMAIL, PASSWORD);
        assertEquals(MenuActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // On the default option the service gets the screen's `registrationId` as token and "A" as
        // platform.
        assertEquals(login.registrationId, seedUser().getString("token"));
        assertEquals("A", seedUser().getString("platform"));

        // signed out, as the logout leaves the preferences: no USERID, USERNAME and RememberMe kept
        RuntimeEnvironment.getApplication().getSharedPreferences("hk.com.evroza.nexus", 0).edit().remove("USERID").commit();
        // With no USERID stored, the new login screen stays open. It restores the username and the
        // ticked box but leaves the password empty.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.rememberMe.isChecked());
        assertEquals(EMAIL, next.usernameField.getText().toString());
        assertEquals("", next.passwordField.getText().toString());
    }

    @Test
    public void chinaOptionSendsPushRegistrationId() throws Exception {
        // The start screen runs first. After that, the push library returns a non-empty
        // registration id.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        LoginActivity login = loginScreen();
        // On the China option, the token sent and stored is that push id, with platform "J".
        login.findViewById(R.id.radioButton_china).performClick();
        type(login, EMAIL, PASSWORD);
        assertEquals(MenuActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        String id = JPushInterface.getRegistrationID(login);
        assertFalse(id.isEmpty());
        assertEquals(id, seedUser().getString("token"));
        assertEquals("J", seedUser().getString("platform"));
        assertEquals(id, PrefsUtil.getString(login, "TOKEN"));
    }

    @Test
    public void emptyEmailOrPasswordToastsAndSendsNothing() throws Exception {
        LoginActivity login = loginScreen();
        // An empty email is checked before the password, and each case shows its own toast.
        type(login, "", PASSWORD);
        assertEquals(login.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        type(login, EMAIL, "");
        assertEquals(login.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
        // Both checks happen before any request. No progress dialog appears, the seed user gets no
        // token and no screen is started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(seedUser().has("token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedUserIdOpensMenuAtOnce() {
        // A successful sign-in leaves USERID in preferences. The next login screen then opens the
        // menu at once and finishes without waiting for input.
        nextStarted(signIn(EMAIL, PASSWORD));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
