package hk.com.evroza.nexus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.activity.LoginActivity;
import hk.com.evroza.nexus.device.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;

/**
 * Base of the app's tests: each test gets a fresh cloud stand-in, seeded from stubs/cloud, with
 * the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "secret1";

    protected CloudStandIn cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudStandIn.start(0);
        AppConfig.serverUrl = cloud.url();
        AppConfig.serverUrlFallback = cloud.url();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Runs the main looper, and waits for replies from other threads, until the condition holds:
     * at most 10 s of the looper's clock, and 20 s of real time for a busy machine.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        for (int i = 0; !condition.getAsBoolean() && System.nanoTime() < deadline; i++) {
            step(i < 200);
        }
    }

    /** Runs the main looper for 10 s of its clock, letting replies from other threads land. */
    public static void settleReplies() {
        for (int i = 0; i < 200; i++) {
            step(true);
        }
    }

    /** Runs what is due on the main looper, first moving its clock 50 ms on if asked; then sleeps 10 ms. */
    private static void step(boolean advanceClock) {
        if (advanceClock) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, and returns that one's intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /** Signs in on the login screen as the user, and returns the screen. */
    public static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
