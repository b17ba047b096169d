package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void seedUserSignsInAndReachesMenu() {
        LoginActivity login = signIn(EMAIL, PASSWORD);
        Intent next = nextStarted(login);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1001", PrefsUtil.getString(app, "USERID"));
        assertEquals(login.registrationId, PrefsUtil.getString(app, "TOKEN"));
        assertEquals("5000", PrefsUtil.getString(app, "APPINTERVAL"));
    }

    @Test
    public void wrongPasswordToastsAndStays() {
        LoginActivity login = signIn(EMAIL, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", PrefsUtil.getString(RuntimeEnvironment.getApplication(), "USERID"));
    }
}
