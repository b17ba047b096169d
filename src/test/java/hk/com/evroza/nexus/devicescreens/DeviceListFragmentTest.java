/*
 * Exercises the sensor list on the device tab of the sensor home, reusing TagActivityTest.openTags
 * to sign in and open it. openList empties the shared DeviceManager cache, switches tabs and waits
 * for three rows. Helpers find rows by their title text, images by the drawable resource they were
 * made from, and devices straight from the service's JSON state. The tests cover row marks and the
 * periodic reload, toggling, drag reordering saved on leaving edit mode, sharing ticked rows,
 * deleting by long press, and opening details only while a network is active. The @After hook
 * closes the screens and clears edit mode on the fragment instance.
 */
package hk.com.evroza.nexus.devicescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;
import com.mobeta.android.dslv.DragSortListView;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.activity.DeviceDetailActivity;
import hk.com.evroza.nexus.activity.TagActivityTest;
import hk.com.evroza.nexus.device.DeviceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sensor list page of the sensor home, signed in as the seed user through the login screen. */
public class DeviceListFragmentTest extends AppTest {

    /**
     * Device ids as stored in the service state: DOOR belongs to the row titled Front door, TAG to
     * the row titled Bag tag.
     */
    private static final String DOOR = "A00090600000003";
    private static final String TAG = "A00091000000004";

    /**
     * Set by openList for each test, together with the list below.
     */
    private Activity tags;
    private ListView list;

    /** Opens the sensor home from the menu, switches to the device tab and waits for the list. */
    private void openList() {
        // Start from an empty cache, so that the rows waited for come from this test's service.
        if (DeviceManager.devices != null) {
            DeviceManager.devices.clear();
        }
        tags = TagActivityTest.openTags();
        tags.findViewById(R.id.main_footbar_device).performClick();
        list = tags.findViewById(R.id.device_list_view);
        // The service state holds four devices and the list shows three rows, so a count of three
        // means loading has finished.
        waitFor(() -> list.getChildCount() == 3);
    }

    @After
    public void leave() {
        TagActivityTest.leaveAll();
        // The list fragment is one instance for the app's life: don't let a test's edit mode
        // reach the next one.
        DeviceListFragment.getInstance().editMode = false;
    }

    /**
     * Titles of the rows in display order, counting only rows currently laid out as children of
     * the list.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.device_listitem_device_title)).getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        // Finds a row by its title; an unknown title gives index -1, for which getChildAt returns
        // null.
        return list.getChildAt(titles().indexOf(title));
    }

    private static int icon(View row, int id) {
        // Identifies the image by the drawable resource it was created from, so the checks compare
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches the service's device array by id in order; returns null when nothing matches.
     */
    private JSONObject device(String id) {
        JSONArray devices = cloud.state.optJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.optJSONObject(i).optString("id").equals(id)) {
                return devices.optJSONObject(i);
            }
        }
        return null;
    }

    private String userDevices() {
        // The first user's device id array as JSON text; its order is the order saved for the
        // list.
        return cloud.state.optJSONArray("users").optJSONObject(0).optJSONArray("devices").toString();
    }

    @Test
    public void listShowsSensorsWithMarksAndReloads() throws Exception {
        openList();
        // Waits for the door's change mark, an animation on its alarm background, before checking
        // the other marks.
        waitFor(() -> row("Front door").findViewById(R.id.alarmBG).getAnimation() != null);
        assertEquals(List.of("Living room", "Front door", "Bag tag"), titles());
        View door = row("Front door");
        assertEquals("ID: " + DOOR, ((TextView) door.findViewById(R.id.device_listitem_time)).getText().toString());
        // The door shows a green door icon and a low-battery mark, the bag tag shows the lost-tag
        // mark in that same slot, and the living room row hides the slot.
        assertEquals(R.drawable.button_door_green, icon(door, R.id.device_listitem_toggle));
        assertEquals(R.drawable.lowbattery, icon(door, R.id.lowbattery));
        assertNotNull(door.findViewById(R.id.alarmBG).getAnimation());
        assertEquals(R.drawable.button_tag_green, icon(row("Bag tag"), R.id.device_listitem_toggle));
        assertEquals(R.drawable.lost_tag, icon(row("Bag tag"), R.id.lowbattery));
        assertEquals(View.GONE, row("Living room").findViewById(R.id.lowbattery).getVisibility());

        // The page refreshes itself every APPINTERVAL (5 s) while in front.
        device("A00090800000002").put("title", "Kitchen");
        // Moves the main looper on by five seconds so the periodic reload fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> titles().contains("Kitchen"));
        assertEquals(List.of("Kitchen", "Front door", "Bag tag"), titles());

        // The refresh button clears the change marks, then reloads.
        tags.findViewById(R.id.main_header_btn_Ref).performClick();
        waitFor(() -> row("Front door").findViewById(R.id.alarmBG).getAnimation() == null);
        // The refresh empties the door's change field in the service, and the animation disappears
        // with it.
        assertEquals("", device(DOOR).optString("change"));
        assertNull(row("Front door").findViewById(R.id.alarmBG).getAnimation());

        // A reload that the service rejects keeps the list.
        cloud.user("1001").put("userId", "gone");
        tags.findViewById(R.id.main_header_btn_Ref).performClick();
        // Once pending replies settle, the cache still holds all four devices and the titles are
        // unchanged.
        settleReplies();
        assertEquals(4, DeviceManager.devices.size());
        assertEquals(List.of("Kitchen", "Front door", "Bag tag"), titles());
    }

    @Test
    public void aRebuiltListListensForUpdatesOnce() {
        openList();
        DeviceListFragment page = DeviceListFragment.getInstance();
        // Detaching and attaching rebuild the view of the same fragment instance; afterwards
        // exactly one DeviceListReceiver must be registered, not one for each build.
        tags.getFragmentManager().beginTransaction().detach(page).commitNow();
        tags.getFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof DeviceListReceiver).count());
    }

    @Test
    public void toggleSwitchesSensorStatus() {
        openList();
        row("Front door").findViewById(R.id.device_listitem_toggle).performClick();
        waitFor(() -> icon(row("Front door"), R.id.device_listitem_toggle) == R.drawable.button_door_red);
        // The tap sets the door's scode to on in the service, and the icon turns red.
        assertEquals("on", device(DOOR).optString("scode"));
        assertEquals(R.drawable.button_door_red, icon(row("Front door"), R.id.device_listitem_toggle));
    }

    @Test
    public void editModeReordersAndDonePostsTheOrder() {
        openList();
        tags.findViewById(R.id.main_header_btn_edit).performClick();
        // Edit mode shows drag handles and checkboxes in place of toggles, and the header swaps
        // edit for back and share.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.drag_handle).getVisibility() == View.VISIBLE);
        assertEquals(List.of("Living room", "Front door", "Bag tag"), titles());
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.socket_list_checkbox).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.device_listitem_toggle).getVisibility());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.main_header_btn_back).getVisibility());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.main_header_btn_share).getVisibility());
        assertEquals(View.GONE, tags.findViewById(R.id.main_header_btn_edit).getVisibility());

        ((DragSortListView) list).moveItem(0, 2);
        waitFor(() -> titles().get(0).equals("Front door"));
        assertEquals(List.of("Front door", "Bag tag", "Living room"), titles());

        tags.findViewById(R.id.main_header_btn_back).performClick();
        // The saved array holds all four ids: the three shown rows in their new order, then the id
        // that has no row.
        String saved = "[\"" + DOOR + "\",\"" + TAG + "\",\"A00090800000002\",\"A00091100000001\"]";
        // Waits for both the posted order and the end of edit mode, since the back tap does both.
        waitFor(() -> userDevices().equals(saved) && list.getChildAt(0).findViewById(R.id.drag_handle).getVisibility() == View.GONE);
        assertEquals(saved, userDevices());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.main_header_btn_edit).getVisibility());
        assertEquals(View.GONE, tags.findViewById(R.id.main_header_btn_back).getVisibility());

        // The next list comes in that order, and edit mode keeps it.
        TagActivityTest.closeTags();
        // openList empties the cache first, so this order comes back from the service.
        openList();
        assertEquals(List.of("Front door", "Bag tag", "Living room"), titles());
        tags.findViewById(R.id.main_header_btn_edit).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.drag_handle).getVisibility() == View.VISIBLE);
        assertEquals(List.of("Front door", "Bag tag", "Living room"), titles());
    }

    /** Ticks the rows, taps share and confirms the address typed. */
    private void share(String email, String... titles) {
        // Enters edit mode, ticks the named rows, opens the share dialog and confirms with the
        // typed address; the final idle runs whatever the confirm queued on the main thread.
        tags.findViewById(R.id.main_header_btn_edit).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.socket_list_checkbox).getVisibility() == View.VISIBLE);
        for (String title : titles) {
            row(title).findViewById(R.id.socket_list_checkbox).performClick();
        }
        tags.findViewById(R.id.main_header_btn_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSendsTickedDevicesToAnotherUser() throws Exception {
        // Adds a second user to the service so that a share to this address has a target; its
        // offers array is read afterwards.
        JSONObject friend = new JSONObject().put("userId", "1002").put("email", "friend@example.com").put("devices", new JSONArray());
        cloud.state.optJSONArray("users").put(friend);
        openList();
        share("friend@example.com", "Front door", "Bag tag");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(tags.getString(R.string.deviceList_share_success), ShadowToast.getTextOfLatestToast());
        // The offer lists the two ticked ids, door then tag.
        assertEquals("[\"" + DOOR + "\",\"" + TAG + "\"]", friend.optJSONArray("offers").toString());
        // A successful share leaves edit mode, so the checkboxes hide and edit returns.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.socket_list_checkbox).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tags.findViewById(R.id.main_header_btn_edit).getVisibility());
    }

    @Test
    public void shareRefusesBadAddressAndToastsFailure() {
        openList();
        share("not an address", "Front door");
        // A malformed address gets the login email error toast and edit mode stays, so share can
        // be tapped again.
        assertEquals(tags.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.main_header_btn_share).getVisibility());

        // A valid address that no other user has: the service refuses.
        ShadowToast.reset();
        tags.findViewById(R.id.main_header_btn_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("nobody@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(tags.getString(R.string.deviceList_share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressAndConfirmDeletesDevice() {
        openList();
        View door = row("Front door");
        // Calls the long-click listener directly with the door row and its position, 1.
        list.getOnItemLongClickListener().onItemLongClick(list, door, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tags.getString(R.string.deviceList_deleteDevice_title, "Front door"), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes the door from the user's device list, and the list reloads with two
        // rows.
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(userDevices().contains(DOOR));
        assertEquals(List.of("Living room", "Bag tag"), titles());
    }

    @Test
    public void tapOpensDeviceDetailWhenOnline() {
        openList();
        ConnectivityManager connectivity = (ConnectivityManager) tags.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the tap starts nothing; the saved network info is restored before
        // the next tap.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.performItemClick(row("Bag tag"), titles().indexOf("Bag tag"), 0);
        assertNull(shadowOf(tags).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        list.performItemClick(row("Bag tag"), titles().indexOf("Bag tag"), 0);
        Intent detail = shadowOf(tags).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries exactly six extras, taken from the tag's device record and the
        // signed-in user.
        assertEquals(TAG, detail.getStringExtra("DEVICEID"));
        assertEquals("1001", detail.getStringExtra("USERID"));
        assertEquals("Bag tag", detail.getStringExtra("TITLE"));
        assertEquals("1765866000", detail.getStringExtra("TIME"));
        assertEquals("default", detail.getStringExtra("PICURL"));
        assertEquals("1.01", detail.getStringExtra("VERSION"));
        assertTrue(detail.getExtras().size() == 6);
    }
}
