/*
 * Drives the sensor home through real screens under Robolectric. openTags signs in once through
 * the login screen and keeps the resulting MenuActivity in a static field. Each call then taps the
 * menu's sensors tile and builds TagActivity from the intent the menu started. closeTags runs the
 * open screen's lifecycle down, and leaveAll also drops the menu so the next openTags signs in
 * again; the @After hook calls it so no test inherits another's screens. The tests check the four
 * alert-mode buttons against the stored user, the firmware prompt on opening, and how the footer
 * tabs move the pager and show or hide header buttons.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sensor home (TagActivity): alert modes, the firmware prompt, the footer tabs. */
public class TagActivityTest extends AppTest {

    /**
     * Kept across calls within one test so that only the first openTags signs in; leaveAll sets it
     * back to null.
     */
    private static MenuActivity menu;
    /**
     * Controller of the sensor home that is currently open, kept so closeTags can take it through
     * its lifecycle; null when none is open.
     */
    private static ActivityController<TagActivity> tags;

    /**
     * Opens the sensors tile of the menu as a user does; the first call signs in as the seed user
     * on the login screen.
     */
    public static TagActivity openTags() {
        if (menu == null) {
            // Builds the menu from the intent that signing in started; setup runs it through
            // create, start and resume.
            menu = Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(EMAIL, PASSWORD))).setup().get();
        }
        menu.findViewById(R.id.btn_sensor_page).performClick();
        // The tile tap only records a started intent; building TagActivity from that intent is
        // what opens the screen here.
        tags = Robolectric.buildActivity(TagActivity.class, nextStarted(menu)).setup();
        return tags.get();
    }

    /** Leaves the sensor home (its fragments are reused by the next open). */
    public static void closeTags() {
        if (tags != null) {
            // Finishes the lifecycle so the activity's teardown runs before the next open.
            tags.pause().stop().destroy();
        }
        // Set to null even when nothing was open, so a repeated closeTags does nothing.
        tags = null;
    }

    /** Ends a test: leaves the sensor home and forgets the menu (the next test signs in anew). */
    public static void leaveAll() {
        closeTags();
        menu = null;
    }

    @After
    public void leave() {
        leaveAll();
    }

    /**
     * Snapshot of the selected flags of the four mode buttons in the order alert, silent, safe,
     * off; a stored safe mode reads [false, false, true, false].
     */
    private static boolean[] modes(TagActivity tag) {
        return new boolean[] {tag.findViewById(R.id.btn_alert_mode).isSelected(), tag.findViewById(R.id.btn_silent_mode).isSelected(),
            tag.findViewById(R.id.btn_safe_mode).isSelected(), tag.findViewById(R.id.btn_off_mode).isSelected()};
    }

    @Test
    public void alertModeShowsStoredModeAndTapSetsIt() throws Exception {
        TagActivity tag = openTags();
        // The stored mode arrives after the screen opens, so the test waits on the safe flag
        // before it checks all four.
        waitFor(() -> modes(tag)[2]);
        assertEquals("[false, false, true, false]", java.util.Arrays.toString(modes(tag)));

        tag.findViewById(R.id.btn_alert_mode).performClick();
        // The tap updates the buttons at once, before the service has stored anything, and leaves
        // exactly one flag selected.
        assertEquals("[true, false, false, false]", java.util.Arrays.toString(modes(tag)));
        // Waits until the first user in the service state reads ALERT, which shows the tap was
        // sent and not only drawn.
        waitFor(() -> "ALERT".equals(cloud.state.optJSONArray("users").optJSONObject(0).optString("alertMode")));
        assertEquals("ALERT", cloud.state.optJSONArray("users").optJSONObject(0).optString("alertMode"));

        // Reopening shows that the mode read on open is now the stored ALERT rather than the
        // earlier safe mode.
        closeTags();
        TagActivity again = openTags();
        waitFor(() -> modes(again)[0]);
        assertEquals("[true, false, false, false]", java.util.Arrays.toString(modes(again)));
    }

    @Test
    public void firmwarePromptOffersReleaseAndOkUpgrades() throws Exception {
        openTags();
        // The prompt appears on its own after opening, with no tap.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(prompt.getContext().getString(R.string.firmware_updateAvailable_title), org.robolectric.Shadows.shadowOf(prompt).getTitle());

        // OK asks for the upgrade; the device record checked below then reports version 1.02.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1.02".equals(tagDevice().optString("version")));
        assertEquals("1.02", tagDevice().optString("version"));

        // With no newer release left, opening again asks nothing.
        closeTags();
        // Reset so that a dialog from the first open cannot count for the checks below.
        ShadowAlertDialog.reset();
        openTags();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private org.json.JSONObject tagDevice() {
        // Index 3 of the service's device array is the record whose version the upgrade changes.
        return cloud.state.optJSONArray("devices").optJSONObject(3);
    }

    @Test
    public void footerTabsSwitchPages() {
        TagActivity tag = openTags();
        View home = tag.findViewById(R.id.main_footbar_home);
        View device = tag.findViewById(R.id.main_footbar_device);
        assertTrue(home.isSelected());
        // Page 0 of the pager belongs to the home tab and page 1 to the device tab.
        assertEquals(0, tag.pager.getCurrentItem());

        device.performClick();
        assertEquals(1, tag.pager.getCurrentItem());
        assertTrue(device.isSelected());
        assertFalse(home.isSelected());
        // On the device tab the header shows edit and refresh but hides share.
        assertEquals(View.VISIBLE, tag.findViewById(R.id.main_header_btn_edit).getVisibility());
        assertEquals(View.VISIBLE, tag.findViewById(R.id.main_header_btn_Ref).getVisibility());
        assertEquals(View.GONE, tag.findViewById(R.id.main_header_btn_share).getVisibility());

        home.performClick();
        assertEquals(0, tag.pager.getCurrentItem());
        assertTrue(home.isSelected());
        assertFalse(device.isSelected());
        // Back on home, edit is hidden again.
        assertEquals(View.GONE, tag.findViewById(R.id.main_header_btn_edit).getVisibility());
    }
}
