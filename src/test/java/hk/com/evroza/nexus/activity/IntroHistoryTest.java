/*
 * Tests the history screen for a door sensor after signing in with devices. The device id is
 * passed under a chosen extra key. One test checks the listed rows, that a newer entry added to
 * the service appears without any user action, and that back closes the screen. The other passes
 * the key the tag screen uses instead, and checks that loading ends with an empty list and no
 * toast.
 */
package hk.com.evroza.nexus.activity;

import static hk.com.evroza.nexus.activity.IntroTest.row;
import static hk.com.evroza.nexus.activity.SensorTemperatureTest.signInWithDevices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IntroHistoryTest extends AppTest {

    /**
     * This id is both the extra's value and the key into `cloud.device`.
     */
    static final String DOOR = "A00090600000003";

    /**
     * The key name is a parameter so a test can pass "DEVICEID", which `IntroActivity` reads,
     * instead of "device_id".
     */
    private static IntroHistoryActivity open(String extra) {
        signInWithDevices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroHistoryActivity.class).putExtra(extra, DOOR);
        return Robolectric.buildActivity(IntroHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDoorsHistoryRedrawsOnANewerEntryAndCloses() throws Exception {
        IntroHistoryActivity screen = open("device_id");
        waitFor(() -> screen.historyList.getAdapter().getCount() == 2);
        assertEquals("1. Closed (date)", row(screen.historyList, 0));
        assertEquals("2. Open (date)", row(screen.historyList, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());

        // An entry is appended straight into the service's history. The screen shows it only by
        // asking again on its own, and the newest entry is numbered 1.
        cloud.device(DOOR).getJSONArray("_history").put(new JSONObject().put("id", "3").put("time", "1765870000").put("status", "ON"));
        waitFor(() -> screen.historyList.getAdapter().getCount() == 3);
        assertEquals("1. Open (date)", row(screen.historyList, 0));

        screen.findViewById(R.id.intro_history_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedWithTheOtherScreensExtraItListsNothingAndStopsLoading() {
        // This screen reads "device_id", so with this key its request carries no device id.
        IntroHistoryActivity screen = open("DEVICEID");
        View loading = screen.findViewById(R.id.loading_layout);
        // the stand-in rejects a request with no device: the list stays empty, nothing is toasted
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(0, screen.historyList.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
    }
}
