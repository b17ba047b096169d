/*
 * Covers the reset-password screen as opened from the login screen's link. A valid email makes one
 * request, which raises the seed user's resetMails counter in cloud, then the screen toasts the
 * confirmation and closes. An unreachable service toasts "network error" and the screen stays; an
 * invalid email toasts an error and sends nothing.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppTest {

    /** The reset screen as the login screen's link opens it, with the email typed and sent. */
    private static ResetPasswordActivity reset(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_resetpw).performClick();
        // Uses the intent the link started, so the screen gets exactly what the login screen
        // passes.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.tfResetEmail)).setText(email);
        reset.findViewById(R.id.resetBtn).performClick();
        return reset;
    }

    private int resetMails() throws Exception {
        // Reads the first user in cloud's state; optInt gives 0 when the counter is absent, so an
        // untouched account reads 0.
        return cloud.state.getJSONArray("users").getJSONObject(0).optInt("resetMails");
    }

    @Test
    public void validEmailRequestsResetAndConfirms() throws Exception {
        ResetPasswordActivity reset = reset(EMAIL);
        // The reply comes later, so the test waits until the screen starts finishing.
        waitFor(reset::isFinishing);
        assertTrue(reset.isFinishing());
        assertEquals(reset.getString(R.string.resetPassword_body), ShadowToast.getTextOfLatestToast());
        assertEquals(1, resetMails());
    }

    @Test
    public void failedRequestSaysSoAndStays() {
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        ResetPasswordActivity reset = reset(EMAIL);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void invalidEmailShowsErrorAndSendsNothing() throws Exception {
        ResetPasswordActivity reset = reset("demo@example");
        assertEquals(reset.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        // a request's reply would toast the confirmation and close the screen: give it a second
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Only the email error was toasted; no reply toast followed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(reset.isFinishing());
        assertEquals(0, resetMails());
    }
}
