/*
 * Tests the profile screen, reached through openProfile by signing in and tapping the menu's
 * profile tile, against the service's user state and the app's shared preferences. Password
 * changes go through the dialog and are read back from the service and by signing in again. Logout
 * is tried once while the service lacks the user's token and once with it. A language pick
 * restarts the screen and holds for the next launch through StartActivity, and the firmware check,
 * pairing and web page rows are tapped in turn. The default locale is set back to US English after
 * each test, because the language test changes it for the whole process.
 */
package hk.com.evroza.nexus.devicescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.activity.MenuActivity;
import hk.com.evroza.nexus.activity.PairActivity2;
import hk.com.evroza.nexus.activity.ProfileActivity;
import hk.com.evroza.nexus.activity.StartActivity;
import hk.com.evroza.nexus.activity.WebViewActivity;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.util.PrefsUtil;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Signs in through the login screen, then opens the profile tile of the menu. */
    public static ProfileActivity openProfile(String email, String password) {
        // Signs in with the given credentials and builds the menu from the intent the login screen
        // started.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(email, password))).setup().get();
        menu.findViewById(R.id.btn_profile_page).performClick();
        Intent profile = nextStarted(menu);
        return Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
    }

    @Test
    public void showsVersionAndUsername() {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        // The screen shows app version 1.0.6, and the account row shows the signed-in email.
        assertEquals("1.0.6", ((TextView) profile.findViewById(R.id.app_version_number)).getText().toString());
        assertEquals(EMAIL, ((TextView) profile.findViewById(R.id.setting_logout_text)).getText().toString());
    }

    /** Types both passwords in the open dialog and presses OK; returns the dialog. */
    private static AlertDialog changePassword(ProfileActivity profile, String oldPassword, String newPassword) {
        profile.findViewById(R.id.setting_setpass).performClick();
        // The dialog is read as the latest dialog and cast to AlertDialog to reach its fields and
        // buttons.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldpwd)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.newpwd)).setText(newPassword);
        // Reset before OK so that the wait for a toast can only end on this attempt's toast.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return dialog;
    }

    @Test
    public void changesPasswordThenOnlyTheNewOneSignsIn() throws Exception {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        changePassword(profile, PASSWORD, "newsecret");
        assertEquals(profile.getString(R.string.changePassword_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newsecret", cloud.state.getJSONArray("users").getJSONObject(0).getString("password"));

        // Wipes the app's preference file so the sign-ins below rely only on the credentials
        // typed.
        RuntimeEnvironment.getApplication().getSharedPreferences("hk.com.evroza.nexus", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowToast.reset();
        LoginActivity old = signIn(EMAIL, PASSWORD);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The old password is refused with the login failure toast, while the new one reaches the
        // menu.
        assertEquals(old.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(MenuActivity.class.getName(), nextStarted(signIn(EMAIL, "newsecret")).getComponent().getClassName());
    }

    @Test
    public void refusedPasswordChanges() throws Exception {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        // Passwords of 5 and 21 characters are both refused, while newsecret, 9 characters, is
        // accepted above.
        for (String bad : new String[] {"12345", "123456789012345678901"}) {
            AlertDialog dialog = changePassword(profile, PASSWORD, bad);
            assertEquals(profile.getString(R.string.changePassowrd_password_error), ShadowToast.getTextOfLatestToast());
            // After a refusal a fresh dialog is shown and stays open, so the user can try again.
            assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        }
        // A wrong old password is refused by the service, and the stored password stays the same.
        changePassword(profile, "wrong1", "newsecret");
        assertEquals(profile.getString(R.string.changePasseord_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, cloud.state.getJSONArray("users").getJSONObject(0).getString("password"));
    }

    @After
    public void englishAgain() {
        // Restores the default locale that the language test changes.
        Locale.setDefault(Locale.US);
    }

    private JSONObject seedUser() throws Exception {
        return cloud.state.getJSONArray("users").getJSONObject(0);
    }

    private static void logout(ProfileActivity profile) {
        profile.findViewById(R.id.setting_logout).performClick();
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logoutKeepsTheRememberedNameAndTheNextStartShowsLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.putBoolean(app, "RememberMe", true);
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        String token = PrefsUtil.getString(app, "TOKEN");
        // Removes the seed user's token from the service, under the cloud's lock, so the next
        // logout is refused.
        synchronized (cloud) {
            seedUser().remove("token");
        }
        logout(profile);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
        // A refused logout starts nothing and keeps the stored user id.
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals("1001", PrefsUtil.getString(app, "USERID"));

        synchronized (cloud) {
            seedUser().put("token", token);
        }
        logout(profile);
        Intent login = nextStarted(profile);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts with both the clear-task and new-task flags set, and the profile
        // finishes.
        assertTrue((login.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)) == (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(profile.isFinishing());
        assertFalse(seedUser().has("token"));
        // Logout clears the user id and password but keeps the username and RememberMe, so the
        // launch below fills in the email on the login screen.
        assertEquals("", PrefsUtil.getString(app, "USERID"));
        assertEquals("", PrefsUtil.getString(app, "PASSWORD"));
        assertEquals(EMAIL, PrefsUtil.getString(app, "USERNAME"));
        assertTrue(PrefsUtil.getBoolean(app, "RememberMe"));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class, nextStarted(start)).setup().get();
        // Without a stored user id and password, the login screen starts nothing by itself.
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals(EMAIL, ((EditText) next.findViewById(R.id.et_username)).getText().toString());
    }

    /** The text of the profile's language row. */
    private static String languageRow(ProfileActivity profile) {
        // The row's first child holds its label.
        return ((TextView) ((ViewGroup) profile.findViewById(R.id.setting_language)).getChildAt(0)).getText().toString();
    }

    /** Picks the language at the position on the profile's language row; returns the restarted profile. */
    private static ProfileActivity pickLanguage(ProfileActivity profile, int position) {
        profile.findViewById(R.id.setting_language).performClick();
        // Picking an item finishes the profile; the new profile is built from the intent that the
        // pick started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        assertTrue(profile.isFinishing());
        return Robolectric.buildActivity(ProfileActivity.class, nextStarted(profile)).setup().get();
    }

    /** Launches the app as the launcher does, on a phone set to US English; returns the login screen it opens. */
    private static LoginActivity nextStartsLogin() {
        // Sets the device configuration and the default locale to US English, so any other
        // language seen after launch comes from the app's stored choice.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(start)).setup().get();
    }

    @Test
    public void languageRestartsTheScreenAndStaysForTheNextStart() {
        // Position 2 of the language list gives German and position 0 gives English, as the checks
        // below show.
        ProfileActivity again = pickLanguage(openProfile(EMAIL, PASSWORD), 2);
        assertEquals(Locale.GERMAN, again.getResources().getConfiguration().locale);
        assertEquals("Sprache", languageRow(again));

        LoginActivity login = nextStartsLogin();
        // German is still the default after a launch on a US English device, so the pick was
        // stored.
        assertEquals(Locale.GERMAN, Locale.getDefault());
        assertEquals("Anmelden", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());

        assertEquals("Language", languageRow(pickLanguage(openProfile(EMAIL, PASSWORD), 0)));
        assertEquals("Log in", ((TextView) nextStartsLogin().findViewById(R.id.btn_login)).getText().toString());
    }

    private String tagVersion() throws Exception {
        // Reads the tag's version from the service while holding the cloud's lock.
        synchronized (cloud) {
            return cloud.device("A00091000000004").getString("version");
        }
    }

    @Test
    public void firmwareOfferedIsInstalledThenNoneIsOffered() throws Exception {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        // Reset so that a dialog from opening the screen cannot be taken for the offer.
        ShadowAlertDialog.reset();
        profile.findViewById(R.id.setting_checkUpdate).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.firmware_updateAvailable_body), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // tagVersion throws a checked exception, so the condition rethrows it as an
        // AssertionError.
        waitFor(() -> {
            try {
                return tagVersion().equals("1.02");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("1.02", tagVersion());

        profile.findViewById(R.id.setting_checkUpdate).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.getString(R.string.firmware_noUpdate_title), ShadowToast.getTextOfLatestToast());
        // The second check opens no dialog; the latest dialog is still the earlier offer.
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pairRowOpensPairing() {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        profile.findViewById(R.id.setting_wifi).performClick();
        assertEquals(PairActivity2.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void pageRowsOpenTheirPagesAndExitCloses() {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        // Rows and URLs are paired by index.
        int[] rows = {R.id.setting_userinstructions, R.id.setting_termsconditions, R.id.setting_aboutus};
        String[] urls = {AppConfig.supportUrl, AppConfig.termsUrl, AppConfig.aboutUrl};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted(profile)).setup().get();
            assertEquals(urls[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // Opening the pages leaves the profile running; only the exit row finishes it.
        assertFalse(profile.isFinishing());
        profile.findViewById(R.id.setting_exit).performClick();
        assertTrue(profile.isFinishing());
    }
}
