/*
 * Drives both pairing screens under Robolectric, with the default time zone set to Hong Kong and a
 * Wi-Fi connection named HomeNet before each test, and zone and locale put back after.
 * PairActivity2 is reached the way a user reaches it: sign-in, the menu's profile tile, then the
 * profile's pair row. PairActivity is built straight from an Intent. Tests fill fields or call the
 * barcode callback, advance the main looper's clock with idle so countdown messages and the
 * pairing deadline fall due, and poll with waitFor for dialogs, toasts or the device record held
 * by cloud.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.util.PrefsUtil;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.DeviceStandIn;

/** Pairing: PairActivity2 from the profile's pair row, and the older PairActivity by Intent. */
public class PairTest extends AppTest {

    /**
     * A code the screen accepts; with it, page two shows the wt06 instruction picture.
     */
    static final String DOOR = "A0009060000ABCD";
    /**
     * dialogs() matches messages by equality, so any change in wording makes these counts read
     * zero.
     */
    static final String SUCCESS = "Pairing succeeded.";
    static final String TIMEOUT = "Pairing timed out. Please try again.";

    /**
     * JUnit makes a new instance for each test, so this holds the default from before onHomeNet
     * changed it.
     */
    final TimeZone zone = TimeZone.getDefault();
    final Locale locale = Locale.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // The locale is put back as well because one test switches to Locale.GERMANY.
        Locale.setDefault(locale);
    }

    @Before
    public void onHomeNet() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        // The screens read the network name from this connection info, which is why they show
        // HomeNet.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** Signs in, opens the profile from the menu and taps its pair row. */
    static PairActivity2 openPair() {
        // Each screen is built from the intent its predecessor's click started, so a broken link
        // anywhere in the chain fails here.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(EMAIL, PASSWORD))).setup().get();
        menu.findViewById(R.id.btn_profile_page).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, nextStarted(menu)).setup().get();
        profile.findViewById(R.id.setting_wifi).performClick();
        return Robolectric.buildActivity(PairActivity2.class, nextStarted(profile)).setup().get();
    }

    /** Advances the main looper's clock, running what falls due (the broadcast, the countdown). */
    static void idle(int seconds) {
        // idleFor runs every task posted with a delay that falls within this many seconds of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static long dialogs(String message) {
        // Counts every alert dialog shown so far with exactly this message; String.valueOf turns a
        // missing message into "null", so such dialogs never match.
        return ShadowAlertDialog.getShownDialogs().stream()
                .filter(d -> message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    static int picture(PairActivity2 pair) {
        // getCreatedFromResId gives the drawable resource the image was set from, so callers
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) pair.findViewById(R.id.pair_instruction)).getDrawable()).getCreatedFromResId();
    }

    static void scan(PairActivity2 pair, String code) {
        pair.findViewById(R.id.barcode_imageView).performClick();
        // The scan button is clicked first, then the callback gets the code directly as a QR
        // result, so no camera is needed.
        pair.barcodeCallback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
    }

    /** Whether the pairing card turns within the next second. */
    static boolean flipping(PairActivity2 pair) {
        float alpha = pair.findViewById(R.id.card_front).getAlpha();
        // Costs one second of looper time, which also moves the pairing countdown on by one
        // second.
        idle(1);
        return alpha != pair.findViewById(R.id.card_front).getAlpha();
    }

    /** The time zone the service holds for the paired door sensor (bind sets "0.0"). */
    String doorZone() {
        try {
            // Any failure, such as no record yet or no _timezone key, gives null, so waitFor can
            // poll before the bind.
            return cloud.device(DOOR).getString("_timezone");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void pageOneTakesWifiAndScannedCode() {
        // Saved before the screen is created so it finds them when it opens.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "WIFINAME", "HomeNet");
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "WIFIPASS", "pw123456");
        PairActivity2 pair = openPair();
        assertEquals("HomeNet", text(pair, R.id.PAIR_SSID));
        assertEquals("pw123456", text(pair, R.id.PAIR_PW));

        // One code differs from DOOR in a single digit and the other is one character shorter;
        // each must toast, leave the ID empty and stay on page one.
        for (String wrong : new String[] {"A0008060000ABCD", "A000906000ABCD"}) {
            // Cleared each round so showedToast checks only this scan's toast.
            ShadowToast.reset();
            scan(pair, wrong);
            assertTrue(ShadowToast.showedToast("Wrong QR Code"));
            assertEquals("", text(pair, R.id.PAIR_DEVICE_ID));
            assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page1).getVisibility());
        }
        scan(pair, DOOR);
        assertEquals(DOOR, text(pair, R.id.PAIR_DEVICE_ID));
        assertEquals(View.GONE, pair.findViewById(R.id.pair_page1).getVisibility());
        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page2).getVisibility());

        // The saved password belongs to another network: not filled in.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "WIFINAME", "OtherNet");
        // A new instance from the same intent reads the preferences again; the saved name no
        // longer equals the current SSID, so the password stays empty.
        pair = Robolectric.buildActivity(PairActivity2.class, pair.getIntent()).setup().get();
        assertEquals("HomeNet", text(pair, R.id.PAIR_SSID));
        assertEquals("", text(pair, R.id.PAIR_PW));
    }

    @Test
    public void pageTwoShowsThePictureForTheModel() {
        PairActivity2 pair = openPair();
        // A typed ID is accepted by Next just as a scanned one is.
        type(pair, R.id.PAIR_DEVICE_ID, DOOR);
        pair.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page2).getVisibility());
        assertEquals(R.drawable.pair_instruction_wt06, picture(pair));

        pair.findViewById(R.id.pair_page2_backBtn).performClick();
        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page1).getVisibility());
        // A different ID, which must switch the picture to wt08.
        type(pair, R.id.PAIR_DEVICE_ID, "A0009180000ABCD");
        pair.findViewById(R.id.btn_next).performClick();
        assertEquals(R.drawable.pair_instruction_wt08, picture(pair));
    }

    @Test
    public void pairBroadcastsCountsDownAndSetsTheBoundDevicesTimeZone() throws Exception {
        PairActivity2 pair = openPair();
        type(pair, R.id.PAIR_DEVICE_ID, DOOR);
        type(pair, R.id.PAIR_PW, "pw123456");
        pair.findViewById(R.id.btn_next).performClick();
        pair.findViewById(R.id.btn_pair).performClick();

        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page3).getVisibility());
        // Pressing Pair stores the current SSID and the typed password.
        assertEquals("HomeNet", PrefsUtil.getString(pair, "WIFINAME"));
        assertEquals("pw123456", PrefsUtil.getString(pair, "WIFIPASS"));
        assertTrue(pair.pairingTask.running);
        idle(30);
        // Thirty seconds in, the toast reports 90 s left.
        assertEquals("Pairing, please wait 90s", ShadowToast.getTextOfLatestToast());
        assertTrue(flipping(pair));
        // Bound before time runs out, so the query at the deadline finds the device and success is
        // shown.
        DeviceStandIn.bind(cloud.url(), DOOR, "1001");
        idle(90);
        // The query's reply comes after the looper time has run, hence the wait.
        waitFor(() -> dialogs(SUCCESS) > 0);

        assertEquals(1, dialogs(SUCCESS));
        assertEquals(0, dialogs(TIMEOUT));
        assertFalse(pair.pairingTask.running);
        assertFalse(flipping(pair));
        // After success the zone is sent; "8.000000" is Hong Kong's eight-hour offset and replaces
        // the "0.0" the bind leaves.
        waitFor(() -> "8.000000".equals(doorZone()));
        assertEquals("8.000000", doorZone());
    }

    @Test
    public void cancelStopsAndAFailedQueryEndsInOneTimeout() {
        PairActivity2 pair = openPair();
        type(pair, R.id.PAIR_DEVICE_ID, DOOR);
        pair.findViewById(R.id.btn_next).performClick();
        pair.findViewById(R.id.btn_pair).performClick();
        idle(30);
        // Cancel must stop the task and hide page three, so idling well past the deadline shows
        // neither dialog.
        pair.findViewById(R.id.pair_btnCancel).performClick();
        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page1).getVisibility());
        assertEquals(View.GONE, pair.findViewById(R.id.pair_page3).getVisibility());
        assertFalse(pair.pairingTask.running);
        assertFalse(flipping(pair));
        idle(120);
        assertEquals(0, dialogs(TIMEOUT) + dialogs(SUCCESS));

        // Again, with the service out of reach when the time is up.
        pair.findViewById(R.id.btn_next).performClick();
        pair.findViewById(R.id.btn_pair).performClick();
        assertTrue(pair.pairingTask.running);
        // Switched after pairing has started, so only the query at the deadline fails; it must end
        // in exactly one timeout dialog.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        idle(120);
        waitFor(() -> dialogs(TIMEOUT) > 0);
        assertEquals(1, dialogs(TIMEOUT));
        assertFalse(pair.pairingTask.running);
        assertFalse(flipping(pair));
    }

    @Test
    public void missingOrWrongInputDoesNotStart() {
        PairActivity2 pair = openPair();
        // Next with no device ID must toast the wrong-code text and never create a pairing task.
        pair.findViewById(R.id.btn_next).performClick();
        assertEquals(pair.getString(R.string.routerSetting_pairing_wrong_QR), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pair.findViewById(R.id.pair_page1).getVisibility());
        assertNull(pair.pairingTask);

        PairActivity old = Robolectric.buildActivity(PairActivity.class, new Intent(pair, PairActivity.class)).setup().get();
        ((RadioButton) old.findViewById(R.id.pairing_wired)).setChecked(true);
        // With the wired option checked, Pair shows the smartPair_3_5jack dialog instead of
        // starting a task.
        old.findViewById(R.id.BTN_PAIR).performClick();
        assertEquals(old.getString(R.string.smartPair_3_5jack), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(old.pairingTask);
        // Wi-Fi drops (Robolectric's Wi-Fi network is not connected).
        old.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // The broadcast reaches the receiver on the main looper, so the looper has to run before
        // the toast can be checked.
        idle(1);
        assertTrue(ShadowToast.showedToast(old.getString(R.string.smartPair_noWifi)));
        assertTrue(old.isFinishing());
    }

    @Test
    public void timeZoneGoesWithADotInAnyLocaleAndAgainAfterAFailedRequest() throws Exception {
        // German formats decimals with a comma; the zone must still reach the service written with
        // a dot.
        Locale.setDefault(Locale.GERMANY);
        PairActivity2 pair = openPair();
        PairActivity old = Robolectric.buildActivity(PairActivity.class, new Intent(pair, PairActivity.class)).setup().get();
        DeviceStandIn.bind(cloud.url(), DOOR, "1001");
        // Both screens go through the same round: reset the zone, point the server URL at an
        // unreachable port, send, restore the URL. Only a later attempt made against the restored
        // URL can bring the zone to "8.000000".
        for (Runnable send : new Runnable[] {() -> old.setDeviceTimezone(DOOR), () -> pair.setDeviceTimezone(DOOR)}) {
            // Reset so the second round cannot pass on the first round's result.
            cloud.device(DOOR).put("_timezone", "0.0");
            AppConfig.serverUrl = "http://127.0.0.1:1/";
            send.run();
            AppConfig.serverUrl = cloud.url();
            waitFor(() -> "8.000000".equals(doorZone()));
            assertEquals("8.000000", doorZone());
        }
    }

    static long wifiReceivers() {
        // Counts the HeadsetWifiReceiver registrations Robolectric records on the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof HeadsetWifiReceiver).count();
    }

    @Test
    public void olderScreenHoldsOneWifiReceiverWhileShown() {
        ActivityController<PairActivity> shown = Robolectric.buildActivity(PairActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PairActivity.class)).setup();
        // A pause and resume must not leave a second registration, and destroying the screen must
        // leave none.
        shown.pause().resume();
        assertEquals(1, wifiReceivers());
        shown.pause().stop().destroy();
        assertEquals(0, wifiReceivers());
    }

    @Test
    public void olderScreenOpenedByIntentTimesOutThenPairs() throws Exception {
        // Signs in for the session it leaves behind; the returned intent is not used.
        nextStarted(signIn(EMAIL, PASSWORD));
        PairActivity pair = Robolectric.buildActivity(PairActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PairActivity.class)).setup().get();
        assertEquals("HomeNet", text(pair, R.id.PAIR_SSID));
        type(pair, R.id.PAIR_DEVICE_ID, DOOR);
        pair.findViewById(R.id.BTN_PAIR).performClick();
        // The older screen reports progress in a dialog instead of toasts.
        assertTrue(pair.progressDialog.isShowing());
        assertTrue(pair.pairingTask.running);
        idle(30);
        assertEquals("Pairing, please wait 90s", String.valueOf(shadowOf(pair.progressDialog).getMessage()));
        idle(90);
        waitFor(() -> dialogs(TIMEOUT) > 0);
        assertEquals(1, dialogs(TIMEOUT));
        assertFalse(pair.progressDialog.isShowing());
        assertFalse(pair.pairingTask.running);

        // Closing the timeout dialog leaves the screen open; the typed ID stays, so Pair starts
        // again. This time the bind comes first, so the round ends in success and the timeout
        // count stays at one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pair.findViewById(R.id.BTN_PAIR).performClick();
        DeviceStandIn.bind(cloud.url(), DOOR, "1001");
        idle(120);
        waitFor(() -> dialogs(SUCCESS) > 0);
        assertEquals(1, dialogs(SUCCESS));
        assertEquals(1, dialogs(TIMEOUT));
        assertFalse(pair.isFinishing());
        waitFor(() -> "8.000000".equals(doorZone()));
        assertEquals("8.000000", doorZone());
    }
}
