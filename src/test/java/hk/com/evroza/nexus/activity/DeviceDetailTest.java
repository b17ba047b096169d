/*
 * Drives the device detail screen against the cloud. open builds the screen from detailIntent,
 * which signs in, runs the menu, reloads DeviceManager from scratch and copies the loaded device's
 * fields into the extras. Each test then clicks views, waits with waitFor for replies that arrive
 * on other threads, and checks both what the screen shows and what the cloud now stores for the
 * device. closeScreen ends whatever screen a test left open. The static helpers read drawables,
 * clocks, bar positions and the live-test socket, two of them through reflection on private
 * fields.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.Device;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.PhotoPicker;
import hk.com.evroza.nexus.devicescreens.TemperatureFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/**
 * The device detail screen, opened as a tap on the sensor list opens it: the seed user signs in on
 * the login screen, the menu stores the user id, DeviceManager loads the list as the list screen
 * does, and the intent carries the extras DeviceClickListener puts.
 */
public class DeviceDetailTest extends AppTest {

    /**
     * Ids of three devices the cloud is seeded with; the tests rely on their seeded titles,
     * histories, alarms and settings.
     */
    static final String TEMPERATURE = "A00090800000002";
    static final String DOOR = "A00090600000003";
    static final String TAG = "A00091000000004";

    /**
     * Both stay null in tests that never open a screen, which closeScreen checks.
     */
    ActivityController<DeviceDetailActivity> screen;
    DeviceDetailActivity detail;

    /**
     * setup() runs create, start and resume, so the screen has already sent its first requests
     * when open returns.
     */
    void open(String id) {
        screen = Robolectric.buildActivity(DeviceDetailActivity.class, detailIntent(id)).setup();
        detail = screen.get();
    }

    /** Signs in, loads the device list as a fresh process does, and returns the list's intent for the device. */
    static Intent detailIntent(String id) {
        // Building the menu from the intent the login screen started is what leaves
        // AppConfig.userId set for the extras below.
        Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(EMAIL, PASSWORD))).setup();
        Application app = RuntimeEnvironment.getApplication();
        DeviceManager.instance = null; // a fresh process: no list loaded yet
        // The list arrives on another thread, so the device appears only while waitFor runs the
        // looper; if waitFor gives up at its deadline, findDevice returns null and device.id below
        // throws.
        DeviceManager.getInstance(app).fetchDeviceList();
        waitFor(() -> DeviceManager.findDevice(id) != null);
        Device device = DeviceManager.findDevice(id);
        // The extras match those a tap in the list puts, so the screen starts as it would from
        // there.
        return new Intent(app, DeviceDetailActivity.class).putExtra("DEVICEID", device.id)
                .putExtra("USERID", AppConfig.userId).putExtra("TITLE", device.title).putExtra("TIME", device.time)
                .putExtra("PICURL", device.picUrl).putExtra("VERSION", device.version);
    }

    @After
    public void closeScreen() {
        // Skips tests that never opened a screen and screens a test already destroyed; otherwise
        // pause, stop and destroy run in lifecycle order.
        if (screen != null && !detail.isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** A field of the device as the cloud stand-in keeps it. */
    String stored(String id, String key) {
        // cloud.device can throw a checked exception, which a BooleanSupplier passed to waitFor
        // cannot; wrapping it lets stored be used inside those lambdas, and optString gives "" for
        // a missing key.
        try {
            return cloud.device(id).optString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The resource id Robolectric recorded when the drawable was loaded, so an icon can be
     * compared with R.drawable values.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void headerShowsDeviceAndItsTimeZone() throws Exception {
        // The zone is set in the cloud before the screen opens and reaches deviceTimezone only
        // through a reply, hence the wait below.
        cloud.device(TEMPERATURE).put("_timezone", "-5.0");
        open(TEMPERATURE);
        assertEquals("Living room", text(R.id.intro_head_title));
        assertEquals("Living room", text(R.id.details_device_title));
        assertEquals("ID: A00090800000002  Version 2.10", text(R.id.details_device_id));
        assertNotNull(((BitmapDrawable) detail.views.devicePic.getDrawable()).getBitmap());
        assertEquals(R.drawable.button_alarm_off, icon(detail.views.alarmButton));
        assertEquals(R.drawable.button_temperature_test_off, icon(detail.views.senseButton));
        waitFor(() -> detail.deviceTimezone != null);
        assertEquals("-5.0", detail.deviceTimezone);
    }

    @Test
    public void alarmButtonPostsTheOtherStateAndShowsIt() throws Exception {
        open(DOOR);
        assertEquals(R.drawable.button_alarm_green, icon(detail.views.alarmButton));
        // The door device starts with its alarm enabled; each click posts the opposite state, and
        // the icon changes only once the reply lands, so the test waits on the icon before reading
        // what the cloud stored.
        detail.views.alarmButton.performClick();
        waitFor(() -> icon(detail.views.alarmButton) == R.drawable.button_alarm_off);
        assertEquals("disable", cloud.device(DOOR).getString("localalarm"));
        detail.views.alarmButton.performClick();
        waitFor(() -> icon(detail.views.alarmButton) == R.drawable.button_alarm_green);
        assertEquals("enable", cloud.device(DOOR).getString("localalarm"));
    }

    @Test
    public void renameShowsTheRepliedTitleAndRefusesOver20Characters() throws Exception {
        open(TEMPERATURE);
        detail.views.deviceTitle.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.rename_title);
        assertEquals("Living room", name.getText().toString());
        // The screen shows, and the cloud stores, "Kitchenshelf": the title without the line
        // break.
        name.setText("Kitchen\nshelf");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(R.id.details_device_title).equals("Kitchenshelf"));
        assertEquals("Kitchenshelf", cloud.device(TEMPERATURE).getString("title"));

        detail.views.deviceTitle.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_title)).setText("A name of 21 letters.");
        // "A name of 21 letters." is 21 characters counting spaces and the period, one over the
        // limit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog rename = dialog;
        // The error dialog becomes the latest one; waiting for that change keeps the rename dialog
        // from being read as the error.
        waitFor(() -> ShadowDialog.getLatestDialog() != rename);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The name can be at most 20 characters long.", shadowOf(error).getTitle().toString());
        // Gives any late reply time to land, so the two checks below would also catch a rename
        // that went through after the error.
        settleReplies();
        assertEquals("Kitchenshelf", cloud.device(TEMPERATURE).getString("title"));
        assertEquals("Kitchenshelf", text(R.id.details_device_title));
    }

    /** The phone's storage: mounted, at the directory the picture classes took when loaded. */
    static void mountStorage() {
        // PIC_DIR was fixed when PhotoPicker loaded, so the storage root is set two levels above
        // it; the icon files then land where PIC_DIR points.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(PhotoPicker.PIC_DIR).getParent().getParent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void defaultIconIsUploadedShownAndCarriedByTheNextList() throws Exception {
        mountStorage();
        open(DOOR);
        detail.views.devicePic.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picture dialog offers three choices: item 2 leads to the default icon screen, and
        // item 0 to the album, as albumPictureIsCroppedThenUploaded uses.
        assertEquals(3, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DefaultIconSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The icon screen is built from the very intent the detail screen started, so it sees the
        // same extras.
        DefaultIconSelectActivity icons = Robolectric.buildActivity(DefaultIconSelectActivity.class, pick.intent).setup().get();
        icons.findViewById(R.id.iconFan).performClick();
        assertTrue(icons.isFinishing());
        // receiveResult hands the icon screen's result code and intent back to the detail screen,
        // as Android does when the started screen returns.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        // picUrl stays "default" until the upload completes, then names the key under which
        // cloud.pictures keeps the bytes; they must equal the image.png the icon screen wrote.
        waitFor(() -> !stored(DOOR, "picUrl").equals("default"));
        String url = cloud.device(DOOR).getString("picUrl");
        assertArrayEquals(Files.readAllBytes(Paths.get(PhotoPicker.PIC_DIR, "image.png")), cloud.pictures.get(url));
        // Waits until the shown bitmap is 200 pixels wide, the width the test expects of the
        // uploaded icon.
        waitFor(() -> ((BitmapDrawable) detail.views.devicePic.getDrawable()).getBitmap().getWidth() == 200);

        // A second fresh load, as after a restart, must report the new picUrl and fetch the
        // picture; its width is compared with a decode of the served bytes, not a fixed number.
        DeviceManager.instance = null;
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).fetchDeviceList();
        waitFor(() -> DeviceManager.findDevice(DOOR) != null && DeviceManager.findDevice(DOOR).picture != null);
        assertEquals(url, DeviceManager.findDevice(DOOR).picUrl);
        byte[] served = cloud.pictures.get(url);
        assertEquals(BitmapFactory.decodeByteArray(served, 0, served.length).getWidth(), DeviceManager.findDevice(DOOR).picture.getWidth());
    }

    @Test
    public void anIconThatCannotBeWrittenSaysSoAndStays() throws Exception {
        java.nio.file.Path storage = Files.createTempDirectory("storage");
        Files.createDirectories(storage.resolve("Smart/Pic/image.png")); // a folder holds the file's name
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Built without an intent, the icon screen needs no detail screen; the click tries the
        // write, fails on the directory, shows the toast and does not finish.
        DefaultIconSelectActivity icons = Robolectric.buildActivity(DefaultIconSelectActivity.class).setup().get();
        icons.findViewById(R.id.iconFan).performClick();
        assertEquals("Cannot save photo , please check the external SD card.", ShadowToast.getTextOfLatestToast());
        assertFalse(icons.isFinishing());
    }

    @Test
    public void albumPictureIsCroppedThenUploaded() throws Exception {
        mountStorage();
        open(DOOR);
        detail.views.devicePic.performClick();
        // Item 0 opens the album through a chooser intent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album's result carries the file URI of a 300x240 JPEG in the cache dir; the screen
        // answers by starting the crop action on that same URI.
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // The "output" extra names the file the crop should fill; nothing runs the crop action
        // here, so the test fills that file itself.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        Files.copy(photo.toPath(), cropped.toPath()); // the crop app writes its output
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !stored(DOOR, "picUrl").equals("default")); // the stand-in keeps the bytes first
        // The picture the cloud keeps under the new picUrl must match the cropped file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), cloud.pictures.get(cloud.device(DOOR).getString("picUrl")));
    }

    @Test
    public void senseButtonPostsTheNextLevelAndItsIconFollows() throws Exception {
        open(TAG);
        ListView history = detail.findViewById(R.id.deviceHistory_listView);
        // The tag's history shows three rows once its reply lands.
        waitFor(() -> history.getChildCount() == 3);
        assertEquals("Alert", row(history, 0, R.id.history_listitem_status)); // not a door: the newest, OFF, too
        assertEquals(R.drawable.button_sense_mid, icon(detail.views.senseButton));
        // Each click posts the next level and the icon follows the reply: from the mid icon the
        // click sends 2 (low icon), and the next one wraps to 0 (hi icon).
        detail.views.senseButton.performClick();
        waitFor(() -> icon(detail.views.senseButton) == R.drawable.button_sense_low);
        assertEquals(2, cloud.device(TAG).getInt("sensitivity"));
        detail.views.senseButton.performClick(); // past the last of 3 levels: back to 0
        waitFor(() -> icon(detail.views.senseButton) == R.drawable.button_sense_hi);
        assertEquals(0, cloud.device(TAG).getInt("sensitivity"));
    }

    @Test
    public void arrowsMoveBetweenPagesAndTheSubTitleFollows() {
        open(TEMPERATURE);
        assertEquals("History", text(R.id.subScreenTitle));
        // The pager opens on History, the first of three pages, so only the right arrow shows; on
        // the last page only the left one does.
        assertEquals(View.INVISIBLE, detail.views.arrowLeft.getVisibility());
        assertEquals(View.VISIBLE, detail.views.arrowRight.getVisibility());
        detail.views.arrowRight.performClick();
        assertEquals("Scheduler", text(R.id.subScreenTitle));
        assertEquals(View.VISIBLE, detail.views.arrowLeft.getVisibility());
        detail.views.arrowRight.performClick();
        assertEquals("Temperature", text(R.id.subScreenTitle));
        assertEquals(View.INVISIBLE, detail.views.arrowRight.getVisibility());
        detail.views.arrowLeft.performClick();
        // Going back from the last page lands on index 1, the middle page.
        assertEquals(1, detail.views.subScreen.getCurrentItem());
        assertEquals("Scheduler", text(R.id.subScreenTitle));
    }

    /**
     * Reads one view in a laid-out row of the list; rows exist only after the list has drawn them,
     * which is why tests wait on getChildCount first.
     */
    String row(ListView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void historyPollsAndShowsASwitchMadeElsewhere() throws Exception {
        open(DOOR);
        ListView list = detail.findViewById(R.id.deviceHistory_listView);
        waitFor(() -> list.getChildCount() == 2);
        // The door's seeded history has two rows, newest first.
        assertEquals("1. ", row(list, 0, R.id.history_listitem_no)); // newest first
        assertEquals("Closed", row(list, 0, R.id.history_listitem_status));
        assertEquals("Open", row(list, 1, R.id.history_listitem_status));
        // The expected date uses the screen's own medium date and time formats, joined by " , " as
        // the row shows it, so the check holds in any locale.
        Date date = new Date(1765863600000L);
        assertEquals(DateFormat.getMediumDateFormat(detail).format(date) + " , " + DateFormat.getTimeFormat(detail).format(date),
                row(list, 0, R.id.history_listitem_date));

        // The history must keep refreshing after a pause and a resume; the third row below arrives
        // through that refresh.
        screen.pause().resume(); // back from another screen: polling goes on
        settleReplies(); // the refreshes the resume starts have landed
        boolean[] switched = { false };
        // The switch is sent through ApiRequests on a separate AQuery, as another client would;
        // its callback only records that the cloud answered.
        ApiRequests.setDeviceStatus(new AQuery(detail), AppConfig.userId, DOOR, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject reply, AjaxStatus status) {
                switched[0] = true;
            }
        });
        waitFor(() -> switched[0]);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        // The new row is the newest and comes first, moving the earlier "Closed" to the second
        // row.
        assertEquals("Open", row(list, 0, R.id.history_listitem_status));
        assertEquals("Closed", row(list, 1, R.id.history_listitem_status));
    }

    /** Whether the clock shows the time of day at GMT+offset, as of its last tick. */
    static boolean showsTimeAt(TextView clock, int offset) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+" + offset));
        // Only the first 8 characters, HH:mm:ss, are parsed, dropping any trailing (DST) mark;
        // both parses give times of day on the same base date, in GMT+offset.
        long shown = format.parse(clock.getText().toString().substring(0, 8)).getTime();
        // floorMod over one day lets the check pass across midnight: clock 23:59:58 and now
        // 00:00:01 give 1000 - 86398000 = -86397000 ms, which floorMod turns into 3000, within the
        // 5 s allowed.
        return Math.floorMod(format.parse(format.format(new Date())).getTime() - shown, 86400000L) <= 5000;
    }

    @Test
    public void schedulerWithoutTheServiceDimsItsTimers() throws Exception {
        Intent intent = detailIntent(TEMPERATURE);
        // Lets the list's late replies land first, so none can set the zone again after it is
        // cleared.
        settleReplies(); // the list's replies are all in
        DeviceManager.findDevice(TEMPERATURE).timezone = null; // its zone never came
        // Points the screen's requests at local port 1, where the test expects them to fail, so
        // the zone cannot arrive.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        screen = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup();
        detail = screen.get();
        ListView timers = detail.findViewById(R.id.timer_listView);
        // Without a zone the timer list is disabled and dimmed to alpha 0.3.
        waitFor(() -> !timers.isEnabled());
        assertFalse(timers.isEnabled());
        assertEquals(0.3f, timers.getAlpha(), 0.001f);
    }

    @Test
    public void schedulerClockDstAndSensorTimers() throws Exception {
        open(TEMPERATURE);
        detail.views.arrowRight.performClick();
        TextView clock = detail.findViewById(R.id.dst_time);
        // The clock becomes visible and gains its (DST) mark only after the replies land;
        // showsTimeAt then allows 5 s since the last tick.
        waitFor(() -> clock.getVisibility() == View.VISIBLE && clock.getText().toString().endsWith("(DST)"));
        assertTrue(showsTimeAt(clock, 9)); // time zone 8.0, DST on

        View dst = detail.findViewById(R.id.dst_button);
        assertTrue(dst.isActivated());
        // Turning DST off posts dst=false; the button, the stored flag and then the clock follow,
        // the clock dropping back to GMT+8.
        dst.performClick();
        waitFor(() -> !dst.isActivated());
        assertFalse(cloud.device(TEMPERATURE).getBoolean("dst"));
        waitFor(() -> !clock.getText().toString().endsWith("(DST)"));
        assertTrue(showsTimeAt(clock, 8));

        ListView timers = detail.findViewById(R.id.timer_listView);
        assertEquals("22:00 - 07:00", row(timers, 0, R.id.lblDetail));
        assertEquals("Mon Tue Wed Thu Fri ", row(timers, 0, R.id.lblDesctiption));
        // Clicking row 1 starts TimerSettingActivity; the detail screen is paused while it runs
        // and resumed after it finishes, so the list reloads.
        timers.performItemClick(timers.getChildAt(1), 1, 1);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(TimerSettingActivity.class.getName(), edit.getComponent().getClassName());
        screen.pause();
        TimerSettingActivity setting = Robolectric.buildActivity(TimerSettingActivity.class, edit).setup().get();
        setting.startHourPicker.setValue(9); // 8
        setting.startMinutePicker.setValue(31); // 30
        setting.endHourPicker.setValue(18); // 17
        setting.endMinutePicker.setValue(1); // 0
        // Checking dayToggles[1] leaves row 1 described as "Mon ".
        setting.dayToggles[1].setChecked(true);
        // Back saves: the setting screen posts the timer and finishes.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
        waitFor(() -> stored(TEMPERATURE, "not_in_alert").contains("0182081E1100"));
        // The stored value holds four comma-separated entries; the edit lands in the second one,
        // the one shown as row 1.
        assertEquals("00BE16000700,0182081E1100,02000000FFFF,03000000FFFF", cloud.device(TEMPERATURE).getString("not_in_alert"));
        screen.resume();
        // After the resume the list reloads and row 1 shows the times picked above.
        waitFor(() -> timers.getChildCount() > 1 && row(timers, 1, R.id.lblDetail).equals("08:30 - 17:00"));
        assertEquals("Mon ", row(timers, 1, R.id.lblDesctiption));
    }

    /**
     * A single-pointer event at x and y 10, stamped with the current uptime and dispatched
     * straight to the view; recycle returns it to the pool once dispatched.
     */
    static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where the bar draws a value (°C, on its -40..80 scale). */
    static float xOf(View bar, double celsius) throws Exception {
        // padding is the bar's private inset on each side, read by reflection so the test maps
        // values as the bar draws them.
        Field padding = bar.getClass().getDeclaredField("padding");
        padding.setAccessible(true);
        float pad = padding.getFloat(bar);
        // The -40..80 °C scale spans 120 degrees across the width minus both insets: 30 °C sits
        // 70/120 of the way along and 35.5 °C sits 75.5/120.
        return (float) (pad + (celsius + 40) / 120 * (bar.getWidth() - 2 * pad));
    }

    @Test
    public void temperatureReadingsBoundsSavingAndUnits() throws Exception {
        open(TEMPERATURE);
        detail.views.arrowRight.performClick();
        detail.views.arrowRight.performClick();
        // the bounds and the reading come in two replies
        waitFor(() -> text(R.id.lblInternalUpBound).equals("30.0˚C") && text(R.id.lblInternalReading).equals("22.0˚C"));
        assertEquals("22.0˚C", text(R.id.lblInternalReading)); // F 620058: 62 - 40
        assertEquals("10.0˚C", text(R.id.lblInternalLowBound));

        View bar = detail.findViewById(R.id.seekBarInternal);
        // Dragging the upper thumb from 30 to 35.5 °C shows the bound as 35.0, a whole degree, and
        // the release saves it.
        touch(bar, MotionEvent.ACTION_DOWN, xOf(bar, 30));
        touch(bar, MotionEvent.ACTION_MOVE, xOf(bar, 35.5));
        touch(bar, MotionEvent.ACTION_UP, xOf(bar, 35.5));
        assertEquals("35.0˚C", text(R.id.lblInternalUpBound));
        waitFor(() -> "Setting saved".equals(ShadowToast.getTextOfLatestToast()));
        // Bounds are kept under the user id 1001 in degrees plus 40; the 50 below is the unchanged
        // lower bound, 10 + 40.
        JSONObject bounds = cloud.device(TEMPERATURE).getJSONObject("_bounds").getJSONObject("1001");
        assertEquals(75, bounds.getInt("F_INTERNAL_TRIGGER_ABOVE")); // 35 + 40
        assertEquals(50, bounds.getInt("F_INTERNAL_TRIGGER_BELOW"));

        Switch first = detail.findViewById(R.id.unitSwitch1);
        Switch second = detail.findViewById(R.id.unitSwitch2);
        // The two switches stay in step: clicking the second leaves the first checked and shows
        // °F, where 22 °C is 22 × 9/5 + 32 = 71.6, 10 gives 50.0 and 35 gives 95.0.
        second.performClick();
        assertTrue(first.isChecked());
        assertEquals("71.6˚F", text(R.id.lblInternalReading));
        assertEquals("50.0˚F", text(R.id.lblInternalLowBound));
        assertEquals("95.0˚F", text(R.id.lblInternalUpBound));
        assertEquals("true", AppConfig.getPref(detail, "temperatureUnit"));
        // Clicking the first switch unchecks the second and returns to °C, saved as "false" where
        // °F was "true".
        first.performClick();
        assertFalse(second.isChecked());
        assertEquals("22.0˚C", text(R.id.lblInternalReading));
        assertEquals("false", AppConfig.getPref(detail, "temperatureUnit"));
    }

    @Test
    public void liveTestShowsPacketsRejectsBadOnesAndEndsOnSilence() throws Exception {
        open(TEMPERATURE);
        // On the temperature device the sense button starts a live test: a toast, the Temperature
        // page at index 2 and a running animation on the button.
        detail.views.senseButton.performClick();
        assertEquals("Test mode Start", ShadowToast.getTextOfLatestToast());
        assertEquals(2, detail.views.subScreen.getCurrentItem());
        assertTrue(((AnimationDrawable) detail.views.senseButton.getBackground()).isRunning());
        TemperatureFragment page = (TemperatureFragment) detail.pagerAdapter.getCurrentFragment();
        // The first reading arrives by reply before the receiver's socket is used.
        waitFor(() -> text(R.id.lblInternalReading).equals("22.0˚C"));

        // Fetched only once the receiver waits with its 60 s timeout, so the shorter timeout set
        // later is not overwritten by the receiver.
        DatagramSocket socket = receiverSocket(page);
        // Values 90 and 80 would show as 50.0 and 40.0 °C, minus 40 each; the three altered copies
        // below must leave the display unchanged.
        byte[] bad = DeviceStandIn.temperaturePacket(TEMPERATURE, 90, 80);
        bad[bad.length - 1] = (byte) (bad[bad.length - 1] == '0' ? '1' : '0');
        DeviceStandIn.send(7005, bad);
        byte[] unknownFlag = DeviceStandIn.temperaturePacket(TEMPERATURE, 90, 80);
        unknownFlag[4] = 'X';
        DeviceStandIn.send(7005, unknownFlag);
        byte[] badKey = DeviceStandIn.temperaturePacket(TEMPERATURE, 90, 80);
        badKey[4] = 'Y';
        badKey[16] = 'Z';
        DeviceStandIn.send(7005, badKey);
        // Only this packet is taken: 70 and 60 show as 30.0 and 20.0 °C.
        DeviceStandIn.sendTemperature(7005, TEMPERATURE, 70, 60);
        waitFor(() -> text(R.id.lblInternalReading).equals("30.0˚C"));
        assertEquals("20.0˚C", text(R.id.lblExternalReading));

        // Silence: the receiver's wait is its socket timeout (60 s); shortened here, then the
        // next receive times out as it would after a minute.
        socket.setSoTimeout(200);
        // This packet, 31.0 °C, lands before the receive that times out; after the timeout the
        // receiver clears page.reading and closes the socket.
        DeviceStandIn.sendTemperature(7005, TEMPERATURE, 71, 60);
        waitFor(() -> page.reading == null && socket.isClosed()); // the receiver closes after posting the clear
        assertNull(page.reading);
        assertTrue(socket.isClosed());
        // The button is back at full alpha with no animated background, and the last reading, 31.0
        // °C, stays on screen.
        assertEquals(255, detail.views.senseButton.getImageAlpha());
        assertNull(detail.views.senseButton.getBackground());
        assertEquals("31.0˚C", text(R.id.lblInternalReading));
    }

    /** The socket the test's receiver listens on, once it waits with its 60 s timeout. */
    static DatagramSocket receiverSocket(TemperatureFragment page) throws Exception {
        // reading holds a private receiver, which holds the private socket; both are read by
        // reflection.
        Field receiverField = page.reading.getClass().getDeclaredField("receiver");
        receiverField.setAccessible(true);
        Object receiver = receiverField.get(page.reading);
        Field socketField = receiver.getClass().getDeclaredField("socket");
        socketField.setAccessible(true);
        DatagramSocket[] socket = new DatagramSocket[1];
        waitFor(() -> {
            try {
                socket[0] = (DatagramSocket) socketField.get(receiver);
                // An exception while reading, or a socket not yet opened, simply means waiting
                // longer.
                return socket[0] != null && socket[0].getSoTimeout() == 60000;
            } catch (Exception e) {
                return false;
            }
        });
        return socket[0];
    }

    @Test
    public void backReturnsToTheList() {
        open(DOOR);
        detail.views.backButton.performClick();
        assertTrue(detail.isFinishing());
        // Back finishes the screen with result code 100 for the screen that started it.
        assertEquals(100, shadowOf(detail).getResultCode());
    }

    @Test
    public void failedRepliesLeaveTheScreenAndShowReadingsAsNA() throws Exception {
        open(TEMPERATURE);
        // The device is taken off the user's list elsewhere: the service refuses each request.
        JSONArray mine = cloud.user("1001").getJSONArray("devices");
        mine.remove(1);
        // The temperature device starts with its alarm off, so the click asks to enable it; after
        // the refusal the icon stays off and the cloud still holds "disable".
        detail.views.alarmButton.performClick();
        settleReplies();
        assertEquals(R.drawable.button_alarm_off, icon(detail.views.alarmButton));
        assertEquals("disable", cloud.device(TEMPERATURE).getString("localalarm"));

        detail.views.deviceTitle.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_title)).setText("Kitchen");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused rename shows the service's message in a toast, and the title in the cloud
        // stays the seeded one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Device not bound to this user", ShadowToast.getTextOfLatestToast());
        assertEquals("Living room", cloud.device(TEMPERATURE).getString("title"));

        detail.views.arrowRight.performClick();
        detail.views.arrowRight.performClick();
        // On the temperature page the refused requests leave both readings showing N/A.
        waitFor(() -> text(R.id.lblInternalReading).equals("N/A"));
        assertEquals("N/A", text(R.id.lblExternalReading));
    }
}
