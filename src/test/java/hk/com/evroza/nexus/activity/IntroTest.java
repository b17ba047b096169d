/*
 * Tests the detail screen for a bag tag device. One test covers a tag whose feature list is empty.
 * The main test checks the shown title, id and version, the history that keeps polling, the alarm
 * toggle, cycling the sensitivity, renaming, choosing a picture (first with a working and then
 * with an unreachable service), and leaving with result code 100. `row` and `pickLamp` are shared
 * helpers, and `row` is also used by the history screen's tests.
 */
package hk.com.evroza.nexus.activity;

import static hk.com.evroza.nexus.activity.SensorTemperatureTest.imageRes;
import static hk.com.evroza.nexus.activity.SensorTemperatureTest.signInWithDevices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IntroTest extends AppTest {

    static final String TAG = "A00091000000004";

    /** Number, status and date of a history row, as the list draws it. */
    static String row(ListView list, int i) {
        // A null convert view makes the adapter inflate a fresh row. The three texts are joined
        // with no separator, so any spacing comes from the views themselves. Any non-empty date
        // becomes " (date)" so the result does not depend on clock or format. An empty date stays
        // empty, because ".+" needs at least one character.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.history_listitem_no)).getText() + "" + ((TextView) row.findViewById(R.id.history_listitem_status)).getText()
                + ((TextView) row.findViewById(R.id.history_listitem_date)).getText().toString().replaceAll(".+", " (date)");
    }

    /** Chooses the lamp among the built-in icons as the screen's picture. */
    static void pickLamp(IntroActivity screen) {
        // Entry 2 of the picture menu starts the built-in icon picker for a result. The picker is
        // never run automatically here, so the test builds it from the captured intent, clicks the
        // lamp and passes its result code and intent back to the screen.
        screen.views.iconView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        DefaultIconSelectActivity icons = Robolectric.buildActivity(DefaultIconSelectActivity.class, pick.intent).setup().get();
        icons.findViewById(R.id.iconLamp).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
    }

    @Test
    public void aTagThatReportsNoLevelsOpensWithItsLastSenseIcon() throws Exception {
        // The tag is set to an empty features value and sensitivity 3. The screen is expected to
        // open on the low-sense image.
        cloud.device(TAG).put("features", "").put("sensitivity", 3);
        signInWithDevices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class).putExtra("DEVICEID", TAG).putExtra("USERID", AppConfig.userId);
        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        assertEquals(R.drawable.button_sense_low, imageRes(screen.views.actionView));
    }

    @Test
    public void showsTagAndHistoryPostsChangesAndReturns100() throws Exception {
        signInWithDevices();
        JSONObject tag = cloud.device(TAG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class).putExtra("DEVICEID", TAG).putExtra("USERID", AppConfig.userId);
        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        IntroViewHolder views = screen.views;
        assertEquals("Bag tag", views.titleView.getText().toString());
        assertEquals("Bag tag", views.detailView.getText().toString());
        // The subtitle holds the tag id followed by two spaces, and the version 1.01 somewhere
        // after that.
        assertTrue(views.subtitleView.getText().toString().matches(".*" + TAG + "  .*1\\.01.*"));
        assertEquals(R.drawable.button_alarm_off, imageRes(views.statusView));
        assertEquals(View.VISIBLE, views.actionView.getVisibility());
        assertEquals(R.drawable.button_sense_mid, imageRes(views.actionView));
        // The tag starts with three history entries, and entry 1 is an alert.
        waitFor(() -> views.listView.getAdapter().getCount() == 3);
        assertEquals("1. Alert (date)", row(views.listView, 0));
        assertEquals(View.GONE, views.progressBar.getVisibility());

        // the list polls: an entry the tag sends later shows first
        tag.getJSONArray("_history").put(new JSONObject().put("id", "4").put("time", "1765870000").put("status", "OFF"));
        waitFor(() -> views.listView.getAdapter().getCount() == 4);
        assertEquals(4, views.listView.getAdapter().getCount());

        // The alarm button posts "enable" as the tag's `localalarm`, and the image turns green
        // once the service has answered.
        views.statusView.performClick();
        waitFor(() -> imageRes(views.statusView) == R.drawable.button_alarm_green);
        assertEquals("enable", tag.getString("localalarm"));

        // three levels: 1 -> 2 -> back to 0
        views.actionView.performClick();
        waitFor(() -> imageRes(views.actionView) == R.drawable.button_sense_low);
        assertEquals(2, tag.getInt("sensitivity"));
        views.actionView.performClick();
        waitFor(() -> imageRes(views.actionView) == R.drawable.button_sense_hi);
        assertEquals(0, tag.getInt("sensitivity"));

        views.titleView.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_title)).setText("Travel bag");
        // Confirming the rename dialog sends the new title, and the title view updates once the
        // service accepts it.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> views.titleView.getText().toString().equals("Travel bag"));
        assertEquals("Travel bag", tag.getString("title"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap before = screen.device.picture;
        pickLamp(screen);
        // A successful choice replaces the device's bitmap with a new object and uploads it, so
        // the service keeps it under the tag's `picUrl`.
        waitFor(() -> screen.device.picture != before);
        assertNotSame(before, screen.device.picture);
        assertTrue(cloud.pictures.containsKey(tag.getString("picUrl")));

        // an upload that fails puts the saved picture back and says why
        Bitmap saved = screen.device.picture;
        // Port 1 on the local host refuses connections. Toasts are reset so the wait sees only the
        // toast from this attempt.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        ShadowToast.reset();
        pickLamp(screen);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        // The failed upload restores the very same bitmap object, both on the device and in the
        // icon view.
        assertSame(saved, screen.device.picture);
        assertSame(saved, ((BitmapDrawable) views.iconView.getDrawable()).getBitmap());

        // The badge closes the screen with result code 100.
        views.badgeView.performClick();
        assertEquals(100, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
