/*
 * Checks that the login screen's sign-up and support buttons each start WebViewActivity, that the
 * page loads the expected address, and that its back button finishes it. opens makes the tap,
 * reads the intent Robolectric recorded, builds the web activity from it and reads the last URL
 * loaded by the shadow WebView.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewTest extends AppTest {

    /** Opens the page the login screen's button starts, checks what it loads, and closes it. */
    private static void opens(LoginActivity login, int button, String url) {
        login.findViewById(button).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // endsWith lets the check ignore the base address; the sign-up path carries the app
        // version and lang=en as query parameters.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(url));
        web.findViewById(R.id.webview_back).performClick();
        // isFinishing shows that the back tap called finish; the activity is not destroyed here.
        assertTrue(web.isFinishing());
    }

    @Test
    public void signUpAndSupportPagesOpenAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        opens(login, R.id.btn_register, "/site/register?appId=" + AppConfig.appVersion + "&lang=en");
        opens(login, R.id.btn_support, AppConfig.supportUrl);
    }
}
