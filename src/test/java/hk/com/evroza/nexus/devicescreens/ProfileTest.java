package hk.com.evroza.nexus.devicescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import android.content.Intent;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.activity.MenuActivity;
import hk.com.evroza.nexus.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Signs in through the login screen, then opens the profile tile of the menu. */
    public static ProfileActivity openProfile(String email, String password) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(email, password))).setup().get();
        menu.findViewById(R.id.btn_profile_page).performClick();
        Intent profile = nextStarted(menu);
        return Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
    }

    @Test
    public void showsVersionAndUsername() {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        assertEquals("1.0.6", ((TextView) profile.findViewById(R.id.app_version_number)).getText().toString());
        assertEquals(EMAIL, ((TextView) profile.findViewById(R.id.setting_logout_text)).getText().toString());
    }

    /** Types both passwords in the open dialog and presses OK; returns the dialog. */
    private static AlertDialog changePassword(ProfileActivity profile, String oldPassword, String newPassword) {
        profile.findViewById(R.id.setting_setpass).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldpwd)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.newpwd)).setText(newPassword);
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

        RuntimeEnvironment.getApplication().getSharedPreferences("hk.com.evroza.nexus", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowToast.reset();
        LoginActivity old = signIn(EMAIL, PASSWORD);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(old.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(MenuActivity.class.getName(), nextStarted(signIn(EMAIL, "newsecret")).getComponent().getClassName());
    }

    @Test
    public void refusedPasswordChanges() throws Exception {
        ProfileActivity profile = openProfile(EMAIL, PASSWORD);
        for (String bad : new String[] {"12345", "123456789012345678901"}) {
            AlertDialog dialog = changePassword(profile, PASSWORD, bad);
            assertEquals(profile.getString(R.string.changePassowrd_password_error), ShadowToast.getTextOfLatestToast());
            assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        }
        changePassword(profile, "wrong1", "newsecret");
        assertEquals(profile.getString(R.string.changePasseord_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, cloud.state.getJSONArray("users").getJSONObject(0).getString("password"));
    }
}
