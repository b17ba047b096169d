/*
 * Robolectric checks on the menu reached through sign-in. Its three page tiles must start the
 * sensor, socket and profile screens. The camera tile must open a store page for the camera app id
 * until an activity with a main launcher filter is registered under that package, and then launch
 * that activity directly. tap clicks a view and hands back the intent the click started.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class MenuTest extends AppTest {

    /** The menu as the sign-in opens it. */
    private static MenuActivity menu() {
        // The intent comes from the sign-in screen, so every test here runs on a signed-in
        // session.
        return Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(EMAIL, PASSWORD))).setup().get();
    }

    private static Intent tap(MenuActivity menu, int tile) {
        menu.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // launch; it gives null if the click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void tilesOpenSensorsSocketsAndProfile() {
        MenuActivity menu = menu();
        // Sign-in must leave the seed user's id in AppConfig before any tile is used.
        assertEquals("1001", AppConfig.userId);
        assertEquals(TagActivity.class.getName(), tap(menu, R.id.btn_sensor_page).getComponent().getClassName());
        assertEquals(SocketListActivity.class.getName(), tap(menu, R.id.btn_socket_page).getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), tap(menu, R.id.btn_profile_page).getComponent().getClassName());
    }

    @Test
    public void cameraTileOpensStorePageUntilTheAppIsInstalled() {
        MenuActivity menu = menu();
        String camera = menu.getString(R.string.Cam_app_id);
        Intent store = tap(menu, R.id.btn_camera);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is chosen by the id query parameter of the view URI, which must equal the
        // package name from R.string.Cam_app_id.
        assertEquals(camera, Uri.parse(store.getDataString()).getQueryParameter("id"));

        // The class name only has to sit under the camera package so the package manager can
        // resolve it.
        ComponentName main = new ComponentName(camera, camera + ".Main");
        ShadowPackageManager packages = shadowOf(menu.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the MAIN and LAUNCHER filter the package manager finds no launch intent, and the
        // tile would keep opening the store page.
        packages.addIntentFilterForActivity(main, launcher);
        assertEquals(main, tap(menu, R.id.btn_camera).getComponent());
    }
}
