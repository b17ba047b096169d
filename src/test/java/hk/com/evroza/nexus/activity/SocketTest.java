/*
 * Exercises the socket screens under Robolectric against the cloud object the base class holds:
 * the list reached from the menu after sign-in, the detail screen opened from its first row, and
 * the timer, picture and plot screens the detail starts. Each test edits the cloud's JSON for the
 * seed socket or user, drives the views by clicks, then waits for the app's replies and checks
 * both the views and the cloud state. Activities are built by hand from the intents each screen
 * starts, so the helpers chain: openList feeds openDetail, and every detail test calls openDetail
 * first. Before each test the static DeviceManager instance is dropped, so no device data carries
 * over between tests.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bayithomeautomation.bayitSense.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.mobeta.android.dslv.DragSortListView;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.DeviceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

public class SocketTest extends AppTest {

    /**
     * The seed socket the test user owns from the start; the list shows it titled Desk socket.
     */
    static final String SOCKET = "A00091100000001";
    /**
     * Exists only after addSocket, which puts it after SOCKET in the user's order.
     */
    static final String SOCKET2 = "A00091100000009";

    /**
     * Kept so openDetail can pause and stop the list, as the system would when the detail covers
     * it.
     */
    private ActivityController<SocketListActivity> listController;

    @Before
    public void freshDevices() {
        // Dropping the static manager makes each test build its device list from its own cloud
        // state rather than from one an earlier test left.
        DeviceManager.instance = null;
        DeviceDetailTest.mountStorage();
    }

    /** Signs in, opens the menu and taps its sockets tile; returns the socket list once filled. */
    private SocketListActivity openList() {
        // Sign-in starts the menu, and nextStarted hands over the intent a screen started so the
        // next activity is built from it.
        Intent menuIntent = nextStarted(signIn(EMAIL, PASSWORD));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.btn_socket_page).performClick();
        listController = Robolectric.buildActivity(SocketListActivity.class, nextStarted(menu)).setup();
        SocketListActivity list = listController.get();
        // The list fills from the cloud reply after setup, so callers get it only once at least
        // one row exists.
        waitFor(() -> rows(list).getChildCount() > 0);
        return list;
    }

    private static ListView rows(SocketListActivity list) {
        return list.findViewById(R.id.socket_list_view);
    }

    private static View row(SocketListActivity list, int i, int id) {
        return rows(list).getChildAt(i).findViewById(id);
    }

    private static String title(SocketListActivity list, int i) {
        return ((TextView) row(list, i, R.id.socket_list_title)).getText().toString();
    }

    private static int image(View view) {
        // A Robolectric drawable shadow records the resource the drawable was created from, so
        // icons are compared with R.drawable ids instead of pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static Bitmap bitmap(View view) {
        // The casts assume the ImageView holds a BitmapDrawable; the tests use the bitmap both for
        // the resource it came from and for identity checks.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private JSONObject socket() {
        // Wrapping the checked exception as an AssertionError lets this and the helpers built on
        // it run inside the lambdas passed to waitFor without a catch.
        try {
            return cloud.device(SOCKET);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject channel0() {
        // Channel 00 under subDevicesFeverData; the tests edit this object in place and expect the
        // app to see the edits on its next load.
        return socket().optJSONObject("subDevicesFeverData").optJSONObject("00");
    }

    private int power(String channel) {
        // Yields 0 when L is absent, but a missing channel object makes optJSONObject return null
        // and the call throws a NullPointerException.
        return socket().optJSONObject("subDevicesFeverData").optJSONObject(channel).optInt("L");
    }

    /** A second socket for the seed user, after the others. */
    private void addSocket() throws Exception {
        // Round-trips the seed socket through its JSON text to get an independent copy, then gives
        // it its own id and the title Fan.
        JSONObject fan = new JSONObject(socket().toString()).put("id", SOCKET2).put("title", "Fan");
        // Both the device table and the seed user's ordered device list get the new id, so the
        // list shows Fan as its second row.
        cloud.state.getJSONArray("devices").put(fan);
        cloud.user("1001").getJSONArray("devices").put(SOCKET2);
    }

    private void editMode(SocketListActivity list) {
        list.findViewById(R.id.main_header_btn_edit).performClick();
        // Idling the main looper runs the UI work the edit button posts before the caller checks
        // the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsSocketsAndReloadsEveryInterval() throws Exception {
        SocketListActivity list = openList();
        // The seed user has exactly one socket, so the list starts with a single row.
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Desk socket", title(list, 0));
        // The logo is a bitmap, so the resource it was decoded from is read from the bitmap's
        // shadow rather than the drawable's.
        assertEquals(R.drawable.icon_socket, shadowOf(bitmap(row(list, 0, R.id.socket_list_logo))).getCreatedFromResId());
        assertEquals(R.drawable.alarm_orange, image(row(list, 0, R.id.socket_list_localAlarm)));
        assertEquals(R.drawable.timer_orange, image(row(list, 0, R.id.socket_list_timer)));
        assertEquals(View.GONE, row(list, 0, R.id.socket_list_lostTag).getVisibility());
        assertEquals(R.drawable.button_power_orange, image(row(list, 0, R.id.socket_list_button)));

        // Editing the cloud copy changes nothing on screen until the list reloads, which advancing
        // the main looper five seconds triggers.
        socket().put("title", "Lamp").put("localalarm", "disable").put("is_lost", true);
        channel0().put("L", 0).put("TIMERS", new JSONArray("[\"003E08001700\"]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The reload reply arrives later, so the test waits for the new title before checking the
        // icons that follow the edited fields: alarm disabled, the replaced TIMERS list giving
        // timer_off, the lost tag shown and power off.
        waitFor(() -> title(list, 0).equals("Lamp"));
        assertEquals(R.drawable.alarm_off, image(row(list, 0, R.id.socket_list_localAlarm)));
        assertEquals(R.drawable.timer_off, image(row(list, 0, R.id.socket_list_timer)));
        assertEquals(View.VISIBLE, row(list, 0, R.id.socket_list_lostTag).getVisibility());
        assertEquals(R.drawable.button_power_off, image(row(list, 0, R.id.socket_list_button)));
    }

    @Test
    public void powerButtonSwitchesChannelZero() throws Exception {
        SocketListActivity list = openList();
        // The row's power button switches channel 00 off; adding channel 01's value checks that
        // neither channel reads on afterwards.
        row(list, 0, R.id.socket_list_button).performClick();
        waitFor(() -> power("00") == 0);
        assertEquals(0, power("00") + power("01"));
        // After a reload the button must still show off, so its icon follows the cloud state and
        // not only the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        settleReplies();
        assertEquals(R.drawable.button_power_off, image(row(list, 0, R.id.socket_list_button)));
        // A second tap turns channel 00 back on.
        row(list, 0, R.id.socket_list_button).performClick();
        waitFor(() -> power("00") == 1);
        assertEquals(1, power("00"));
    }

    @Test
    public void failedSwitchToasts() throws Exception {
        SocketListActivity list = openList();
        // Emptying the user's device list makes the cloud refuse the switch; the app toasts the
        // server's message and leaves both the cloud value and the orange button as they were.
        cloud.user("1001").put("devices", new JSONArray());
        row(list, 0, R.id.socket_list_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Device not bound to this user", ShadowToast.getTextOfLatestToast());
        assertEquals(1, channel0().getInt("L"));
        assertEquals(R.drawable.button_power_orange, image(row(list, 0, R.id.socket_list_button)));

        // no reply at all
        ShadowToast.reset();
        // Pointing the app at a loopback port where the request cannot connect yields the app's
        // own network error toast instead of a server message.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        row(list, 0, R.id.socket_list_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newlyBoundSocketWithoutChannelDataSwitchesOn() throws Exception {
        // Binds a third socket before the list opens; its record has no channel data yet, so its
        // row shows power and timer as off.
        DeviceStandIn.bind(cloud.url(), "A00091100000007", "1001");
        SocketListActivity list = openList();
        waitFor(() -> rows(list).getChildCount() == 2);
        assertEquals(R.drawable.button_power_off, image(row(list, 1, R.id.socket_list_button)));
        assertEquals(R.drawable.timer_off, image(row(list, 1, R.id.socket_list_timer)));
        row(list, 1, R.id.socket_list_button).performClick();
        // Matching the serialized state checks that the tap created channel 00 holding only L set
        // to 1.
        waitFor(() -> cloud.state.toString().contains("\"subDevicesFeverData\":{\"00\":{\"L\":1}}"));
        assertEquals(1, cloud.device("A00091100000007").getJSONObject("subDevicesFeverData").getJSONObject("00").getInt("L"));
    }

    @Test
    public void longPressAndConfirmRemoves() throws Exception {
        SocketListActivity list = openList();
        ListView rows = rows(list);
        // Calls the list's long-click listener directly for row 0 and confirms the dialog it
        // opens; both the row and the id in the user's device list must go.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());
        assertFalse(cloud.user("1001").getJSONArray("devices").toString().contains(SOCKET));
    }

    @Test
    public void dragInEditModeSavesOrder() throws Exception {
        addSocket();
        SocketListActivity list = openList();
        waitFor(() -> rows(list).getChildCount() == 2);
        assertEquals("Fan", title(list, 1));
        editMode(list);
        // Edit mode shows each row's tick box and drag handle and hides its power button.
        assertEquals(View.VISIBLE, row(list, 0, R.id.socket_list_checkbox).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0, R.id.drag_handle).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0, R.id.socket_list_button).getVisibility());
        // The drop listener is a private field of DragSortListView, so it is read by reflection
        // and called as a finished drag from position 1 to 0 would call it.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(rows(list))).drop(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fan", title(list, 0));
        // Back leaves edit mode and saves the new order; the serialized state then holds SOCKET2
        // directly before SOCKET.
        list.findViewById(R.id.main_header_btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cloud.state.toString().contains("\"" + SOCKET2 + "\",\"" + SOCKET));
        assertEquals(SOCKET2, cloud.user("1001").getJSONArray("devices").getString(0));
        assertEquals(View.VISIBLE, list.findViewById(R.id.main_header_btn_edit).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.socket_list_checkbox).getVisibility());
        // A reload after five seconds must keep Fan first, showing the saved order came back from
        // the cloud.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        settleReplies();
        assertEquals("Fan", title(list, 0));
        assertEquals("Desk socket", title(list, 1));
    }

    private AlertDialog share(SocketListActivity list, String email) {
        // The share button is shown only in edit mode; the address goes into the dialog it opens.
        list.findViewById(R.id.main_header_btn_share).performClick();
        return typeInto(email);
    }

    /** Types the text into the field of the dialog just shown, and returns the dialog. */
    private static AlertDialog typeInto(String text) {
        // Expects the dialog's custom view to be the EditText itself, and takes the dialog opened
        // last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        return dialog;
    }

    @Test
    public void shareTickedSocketsByEmail() throws Exception {
        addSocket();
        // A second user with no devices, to receive the offer.
        cloud.state.getJSONArray("users").put(new JSONObject().put("userId", "1002").put("email", "friend@example.com")
                .put("password", "x").put("devices", new JSONArray()));
        SocketListActivity list = openList();
        waitFor(() -> rows(list).getChildCount() == 2);
        editMode(list);
        row(list, 0, R.id.socket_list_checkbox).performClick();
        row(list, 1, R.id.socket_list_checkbox).performClick();
        // Both ticked sockets land in that user's offers in list order, and the list leaves edit
        // mode after the success toast.
        share(list, "friend@example.com").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getString(R.string.deviceList_share_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"" + SOCKET + "\",\"" + SOCKET2 + "\"]", cloud.user("1002").getJSONArray("offers").toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.main_header_btn_edit).getVisibility());
    }

    @Test
    public void invalidEmailSendsNothingAndCancelLeavesEditMode() throws Exception {
        SocketListActivity list = openList();
        editMode(list);
        row(list, 0, R.id.socket_list_checkbox).performClick();
        // A malformed address toasts the email error and keeps the list in edit mode with share
        // still shown.
        share(list, "not-an-email").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.main_header_btn_share).getVisibility());
        // Cancelling with a valid address leaves edit mode without sending, so no offers key
        // appears anywhere in the cloud state.
        share(list, "demo2@example.com").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.main_header_btn_edit).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.main_header_btn_share).getVisibility());
        assertFalse(cloud.state.toString().contains("offers"));
    }

    /** Opens the detail screen of the first row, as a tap on it does, and waits for its time zone. */
    private ActivityController<SocketDetailViewActivity> openDetail() {
        SocketListActivity list = openList();
        // The item click starts the detail; the list is paused and stopped here before the detail
        // is built from the started intent.
        rows(list).performItemClick(rows(list).getChildAt(0), 0, 0);
        listController.pause().stop();
        ActivityController<SocketDetailViewActivity> detail = Robolectric.buildActivity(SocketDetailViewActivity.class, nextStarted(list)).setup();
        waitFor(() -> detail.get().findViewById(R.id.dst_time).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The hour now in that zone, as the detail's clock shows it. */
    private static String hourIn(String zone) {
        // The English locale keeps the digits ASCII so they compare with the clock's text, as
        // two-digit 24-hour hours.
        SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.ENGLISH);
        hour.setTimeZone(TimeZone.getTimeZone(zone));
        return hour.format(new Date());
    }

    @Test
    public void detailShowsSocketTimersAndTickingClock() {
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        assertEquals("Desk socket", text(detail, R.id.details_device_title));
        String id = text(detail, R.id.details_device_id);
        // The id line must carry both the socket id and the text 1.02.
        assertTrue(id, id.contains(SOCKET) && id.contains("1.02"));
        assertEquals(R.drawable.button_alarm_orange, image(detail.findViewById(R.id.btn_locanAlarm)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_PowerConsumation).getVisibility());
        ListView timers = detail.findViewById(R.id.timer_listView);
        // The timer list fills after the detail loads; the seed channel gives four rows, the first
        // on and the second off with an empty end shown as --:--.
        waitFor(() -> timers.getChildCount() == 4);
        assertEquals("08:00 - 23:00", timerText(timers, 0));
        assertEquals("18:48 - --:--", timerText(timers, 1));
        assertEquals(R.drawable.button_orange, image(timers.getChildAt(0).findViewById(R.id.btnSwitch)));
        assertEquals(R.drawable.button_off, image(timers.getChildAt(1).findViewById(R.id.btnSwitch)));
        String clock = text(detail, R.id.dst_time);
        // The clock reads HH:mm:ss in GMT+8 while DST is off; waiting for a different text shows
        // that it ticks.
        assertTrue(clock, clock.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(hourIn("GMT+8"), clock.substring(0, 2));
        waitFor(() -> !text(detail, R.id.dst_time).equals(clock));
        assertFalse(clock.equals(text(detail, R.id.dst_time)));
        controller.destroy();
    }

    @Test
    public void renameAlarmAndDstShowTheirNewState() throws Exception {
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        // Tapping the title opens a text dialog; confirming renames the socket in the cloud and on
        // screen.
        detail.findViewById(R.id.details_device_title).performClick();
        typeInto("Heater").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Heater".equals(text(detail, R.id.details_device_title)));
        assertEquals("Heater", socket().getString("title"));

        // The alarm button stores localalarm as disable, and the icon changes only after that
        // reply.
        detail.findViewById(R.id.btn_locanAlarm).performClick();
        waitFor(() -> "disable".equals(socket().optString("localalarm")));
        waitFor(() -> image(detail.findViewById(R.id.btn_locanAlarm)) == R.drawable.button_alarm_off);
        assertEquals(R.drawable.button_alarm_off, image(detail.findViewById(R.id.btn_locanAlarm)));

        View dst = detail.findViewById(R.id.dst_button);
        assertFalse(dst.isActivated());
        // Turning DST on stores dst true and shows the clock in GMT+9 with a (DST) suffix, one
        // hour ahead of the GMT+8 time; a second tap stores false.
        dst.performClick();
        waitFor(dst::isActivated);
        assertTrue(socket().getBoolean("dst"));
        waitFor(() -> text(detail, R.id.dst_time).endsWith("(DST)"));
        assertEquals(hourIn("GMT+9"), text(detail, R.id.dst_time).substring(0, 2));
        dst.performClick();
        waitFor(() -> !dst.isActivated());
        assertFalse(socket().getBoolean("dst"));
        controller.destroy();
    }

    /** Taps the picture and picks the dialog's item; returns what the picker started. */
    private static Intent pickPicture(SocketDetailViewActivity detail, int item) {
        // The picture dialog's items as the tests use them are 0 for the album, 1 for the camera
        // and 2 for the default icons; each starts an activity whose intent is returned.
        detail.findViewById(R.id.details_device_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return nextStarted(detail);
    }

    @Test
    public void defaultIconIsUploadedAndShown() {
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        // Keeps the current bitmap object so its replacement can be detected by identity.
        Bitmap before = bitmap(detail.findViewById(R.id.details_device_pic));
        Intent pick = pickPicture(detail, 2);
        DefaultIconSelectActivity icons = Robolectric.buildActivity(DefaultIconSelectActivity.class, pick).setup().get();
        // Choosing an icon finishes the selector, and its result is fed back to the detail by
        // hand.
        icons.findViewById(R.id.iconLamp).performClick();
        assertTrue(icons.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        View picture = detail.findViewById(R.id.details_device_pic);
        waitFor(() -> bitmap(picture) != before);
        Bitmap uploaded = bitmap(picture);
        assertTrue(uploaded != before);
        // Exactly one upload reaches the cloud, and the socket's picUrl starts with pic/ and the
        // socket id.
        assertEquals(1, cloud.pictures.size());
        assertTrue(socket().optString("picUrl").startsWith("pic/" + SOCKET));
        // Pausing and resuming must keep the same bitmap object, so the detail does not reload the
        // picture on resume.
        controller.pause().resume();
        assertTrue(bitmap(picture) == uploaded);
        controller.destroy();
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Writes a small picture where a gallery, camera or crop app would. */
    private static void writePicture(String path) throws Exception {
        // Creates missing parent folders, since a crop or camera output path may point into a
        // folder that does not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank 40 by 30 ARGB bitmap saved as JPEG at quality 90 gives the app a real image
            // file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers the crop request the picker started by writing its output, and waits for the upload. */
    private void cropAndUpload(SocketDetailViewActivity detail, Uri source, int uploads) throws Exception {
        Intent crop = nextStarted(detail);
        // The picker must ask for a crop of exactly the picked source.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        // The crop result carries no data, so the app has to read the file at the output Uri it
        // put in the crop request.
        writePicture(((Uri) crop.getParcelableExtra("output")).getPath());
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // uploads is the running total in the cloud: 1 after the album pick and 2 after the camera
        // shot.
        waitFor(() -> cloud.pictures.size() == uploads);
        assertEquals(uploads, cloud.pictures.size());
    }

    @Test
    public void albumAndCameraPicturesAreCroppedAndUploaded() throws Exception {
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        Intent album = pickPicture(detail, 0);
        // The album pick goes through a chooser, whose answer carries the photo's file Uri as
        // data.
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        File photo = temp.newFile("photo.jpg");
        writePicture(photo.getPath());
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        cropAndUpload(detail, Uri.fromFile(photo), 1);

        Intent camera = pickPicture(detail, 1);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri shot = camera.getParcelableExtra("output");
        writePicture(shot.getPath());
        // The camera answers with no intent, so the app must take the output Uri it put in the
        // capture request as the crop source.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(detail, shot, 2);
        // The second upload's picUrl ends in -2.jpg.
        assertTrue(socket().optString("picUrl").endsWith("-2.jpg"));
        controller.destroy();
    }

    private String timer(int slot) {
        // Returns empty text when the slot is beyond the end of TIMERS.
        return channel0().optJSONArray("TIMERS").optString(slot);
    }

    private static String timerText(ListView timers, int row) {
        return ((TextView) timers.getChildAt(row).findViewById(R.id.lblDetail)).getText().toString();
    }

    @Test
    public void timerSwitchAndTimerSettingSaveChannelZero() {
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        ListView timers = detail.findViewById(R.id.timer_listView);
        waitFor(() -> timers.getChildCount() == 4);
        // Switching the second timer rewrites its slot in the cloud; slot 0 is checked alongside
        // it against its own expected text.
        timers.getChildAt(1).findViewById(R.id.btnSwitch).performClick();
        waitFor(() -> timer(1).equals("01BE1230FFFF"));
        assertEquals("00BE08001700,01BE1230FFFF", timer(0) + "," + timer(1));
        // The switch icon turns orange only after idling lets the list redraw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.button_orange, image(timers.getChildAt(1).findViewById(R.id.btnSwitch)));

        // Tapping the first timer opens its editor; the detail is paused while the editor runs and
        // resumed after it closes.
        timers.performItemClick(timers.getChildAt(0), 0, 0);
        Intent edit = nextStarted(detail);
        controller.pause();
        TimerSettingActivity setting = Robolectric.buildActivity(TimerSettingActivity.class, edit).setup().get();
        NumberPicker startHour = setting.findViewById(R.id.timePicket_start_hour);
        NumberPicker startMinute = setting.findViewById(R.id.timePicket_start_minutes);
        NumberPicker endHour = setting.findViewById(R.id.timePicket_end_hour);
        NumberPicker endMinute = setting.findViewById(R.id.timePicket_end_minutes);
        // Each picker's first displayed entry is -, so a picker's index is not the number it
        // shows; the seed timer opens as 8 to 23 with Monday ticked and Sunday not.
        assertEquals("8", startHour.getDisplayedValues()[startHour.getValue()]);
        assertEquals("23", endHour.getDisplayedValues()[endHour.getValue()]);
        assertEquals("-", startHour.getDisplayedValues()[0]);
        ToggleButton sunday = setting.findViewById(R.id.toggleButtonSun);
        ToggleButton monday = setting.findViewById(R.id.toggleButtonMon);
        assertFalse(sunday.isChecked());
        assertTrue(monday.isChecked());
        // These indexes make the start read back as 06:30, and the end pickers at index 0 leave
        // the end empty, shown as --:--.
        startHour.setValue(7);
        startMinute.setValue(31);
        endHour.setValue(0);
        endMinute.setValue(0);
        sunday.setChecked(true);
        monday.setChecked(false);
        // Back both saves the timer into slot 0 and finishes the editor.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
        waitFor(() -> timer(0).equals("00BD061EFFFF"));
        assertEquals("00BD061EFFFF", timer(0));
        // Resuming the detail and idling redraws the row from the saved timer.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06:30 - --:--", timerText(timers, 0));
        controller.destroy();
    }

    @Test
    public void plotButtonChartsReadingsWithGapsAndMidnightLabels() throws Exception {
        // Midnight of a fixed day in the JVM's own zone, so the readings fall the same way around
        // midnight wherever the test runs.
        long midnight = LocalDate.of(2025, 12, 16).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JSONArray readings = new JSONArray();
        // Each record is an hour offset from midnight and a value, written as FF, eight hex digits
        // of epoch seconds and two hex digits of the value: two hours before, twice one hour after
        // and two hours after midnight.
        for (long[] record : new long[][] {{-2, 0x64}, {1, 0x32}, {1, 0x33}, {2, 0x0A}}) {
            readings.put(String.format("FF%08X%02X", midnight + record[0] * 3600, record[1]));
        }
        // The readings go under _readings for channel 00 before the detail opens, so the plot
        // loads them.
        socket().getJSONObject("_readings").put("00", readings);
        ActivityController<SocketDetailViewActivity> controller = openDetail();
        SocketDetailViewActivity detail = controller.get();
        detail.findViewById(R.id.btn_PowerConsumation).performClick();
        Intent plotIntent = nextStarted(detail);
        ActivityController<SocketPlotActivity> plotController = Robolectric.buildActivity(SocketPlotActivity.class, plotIntent).setup();
        SocketPlotActivity plot = plotController.get();
        LineChart chart = plot.findViewById(R.id.plotArea);
        waitFor(() -> chart.getData() != null);
        LineData data = chart.getData();
        // The chart must hold five points, two of them zero for the gaps, with the date label on
        // index 2 alone.
        assertEquals(Arrays.asList("", "", "25/12/16", "", ""), data.xLabels);
        float[] expected = {0.11f, 0.55f, 0f, 0f, 1.1f};
        assertEquals(5, data.dataSet.entries.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], data.dataSet.valueAt(i), 0.001f);
        }
        // The plot's back button finishes it.
        plot.findViewById(R.id.intro_back).performClick();
        assertTrue(plot.isFinishing());
        controller.destroy();
    }
}
