/*
 * Tests the temperature sensor screen for SENSOR after a sign-in that also loads the device list.
 * Header, alarm toggle, rename and picture change must reach the device record in cloud. Dragging
 * the two range bars posts four bounds, and each unit switch converts all six readings between
 * Celsius and Fahrenheit. Test mode shows UDP packets sent by DeviceStandIn and ends after
 * silence. open waits for the first reading, so every test starts from loaded data.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.device.DeviceManager;

import java.lang.reflect.Field;
import java.net.DatagramSocket;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

public class SensorTemperatureTest extends AppTest {

    static final String SENSOR = "A00090800000002";

    /** Signs in as the seed user through the login screen and the menu, then loads the device list as the app does. */
    static void signInWithDevices() {
        Robolectric.buildActivity(MenuActivity.class, nextStarted(signIn(EMAIL, PASSWORD))).setup();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver set a flag the lambda below can read.
        boolean[] updated = new boolean[1];
        // Registered before the fetch so the DeviceListUpdated broadcast cannot be missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated[0] = true;
            }
        }, new IntentFilter("DeviceListUpdated"));
        DeviceManager.getInstance(app).fetchDeviceList();
        waitFor(() -> updated[0]);
    }

    static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static SensorTemperatureActivity open() {
        signInWithDevices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorTemperatureActivity.class)
                .putExtra("DEVICEID", SENSOR).putExtra("USERID", AppConfig.userId);
        SensorTemperatureActivity screen = Robolectric.buildActivity(SensorTemperatureActivity.class, intent).setup().get();
        // 22.0˚C is the first reading; waiting for it means the views hold loaded data.
        waitFor(() -> screen.views.internalReading.getText().toString().equals("22.0˚C"));
        return screen;
    }

    private static String texts(SensorTemperatureActivity screen) {
        SensorViews v = screen.views;
        // Internal low, reading and high, then the same for external, e.g. "10.0˚C 22.0˚C 30.0˚C |
        // 5.0˚C 18.0˚C 35.0˚C".
        return v.internalLowBound.getText() + " " + v.internalReading.getText() + " " + v.internalUpBound.getText() + " | "
                + v.externalLowBound.getText() + " " + v.externalReading.getText() + " " + v.externalUpBound.getText();
    }

    /** Drags a thumb of the (undrawn, so unpadded) bar from one value to another and lets go. */
    private static void drag(RangeSeekBar bar, int from, int to) {
        // Maps a value to an x position as a fraction of the bar's width: from 10 gives 50.3 /
        // 120, about 0.42 of the width.
        float[] x = { (from + 40.3f) / 120 * bar.getWidth(), (to + 40.3f) / 120 * bar.getWidth() };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < 3; i++) {
            // Down, move and up at times 0, 1 and 2; Math.min(i, 1) makes the up event reuse the
            // move's x, on the bar's vertical middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], x[Math.min(i, 1)], bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void headerAlarmRenameAndPicture() throws Exception {
        SensorTemperatureActivity screen = open();
        JSONObject sensor = cloud.device(SENSOR);
        assertEquals("Living room", screen.views.titleText.getText().toString());
        assertEquals("Living room", screen.views.headTitleText.getText().toString());
        // The id text must hold SENSOR followed by two spaces and, later, "2.10".
        assertTrue(screen.views.idText.getText().toString().matches(".*" + SENSOR + "  .*2\\.10.*"));
        assertEquals(R.drawable.button_alarm_off, imageRes(screen.views.alarmButton));

        screen.views.alarmButton.performClick();
        // The icon turns green only after the change has gone through, and the record then holds
        // localalarm "enable".
        waitFor(() -> imageRes(screen.views.alarmButton) == R.drawable.button_alarm_green);
        assertEquals(R.drawable.button_alarm_green, imageRes(screen.views.alarmButton));
        assertEquals("enable", sensor.getString("localalarm"));

        screen.views.titleText.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_title)).setText("Lounge");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new title shows once the rename has gone through, and the record's title matches.
        waitFor(() -> screen.views.titleText.getText().toString().equals("Lounge"));
        assertEquals("Lounge", screen.views.titleText.getText().toString());
        assertEquals("Lounge", sensor.getString("title"));

        // the default-icon way: the album and camera ways end in the same upload after their crop
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap before = screen.sensorData.picture;
        screen.views.picImage.performClick();
        // Item 2 opens the default-icon screen, started for result with request code 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        DefaultIconSelectActivity icons = Robolectric.buildActivity(DefaultIconSelectActivity.class, pick.intent).setup().get();
        icons.findViewById(R.id.iconDoor).performClick();
        // Hands the icon screen's result back as the framework would.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        // the preview is posted to the main looper before the upload, the field is set after it
        waitFor(() -> screen.sensorData.picture != before
                && screen.sensorData.picture == ((BitmapDrawable) screen.views.picImage.getDrawable()).getBitmap());
        assertNotSame(before, screen.sensorData.picture);
        assertSame(screen.sensorData.picture, ((BitmapDrawable) screen.views.picImage.getDrawable()).getBitmap());
        // The record's picUrl must name a picture cloud has stored.
        assertTrue(cloud.pictures.containsKey(sensor.getString("picUrl")));
    }

    @Test
    public void releasedBarsPostTheBoundsAndUnitSwitchesConvertInStep() throws Exception {
        SensorTemperatureActivity screen = open();
        assertEquals("10.0˚C 22.0˚C 30.0˚C | 5.0˚C 18.0˚C 35.0˚C", texts(screen));

        drag(screen.views.internalSeekBar, 10, 0);
        drag(screen.views.externalSeekBar, 35, 50);
        // Labels change as soon as the thumbs are released, before any reply.
        assertEquals("0.0˚C 22.0˚C 30.0˚C | 5.0˚C 18.0˚C 50.0˚C", texts(screen));
        JSONObject sensor = cloud.device(SENSOR);
        // Waits until all four bounds for user 1001 have arrived.
        waitFor(() -> sensor.has("_bounds") && sensor.optJSONObject("_bounds").optJSONObject("1001").length() == 4);
        JSONObject bounds = sensor.getJSONObject("_bounds").getJSONObject("1001");
        // The integers as the service stores them for 0, 30, 5 and 50 ˚C.
        assertEquals(40, bounds.getInt("F_INTERNAL_TRIGGER_BELOW"));
        assertEquals(70, bounds.getInt("F_INTERNAL_TRIGGER_ABOVE"));
        assertEquals(45, bounds.getInt("F_EXTERNAL_TRIGGER_BELOW"));
        assertEquals(90, bounds.getInt("F_EXTERNAL_TRIGGER_ABOVE"));

        // the next poll brings a new reading and keeps the bounds the user set
        sensor.getJSONObject("_fever").put("F", 640060);
        waitFor(() -> screen.views.internalReading.getText().toString().equals("24.0˚C"));
        assertEquals("0.0˚C 24.0˚C 30.0˚C | 5.0˚C 20.0˚C 50.0˚C", texts(screen));

        screen.views.unitSwitch1.performClick();
        // The two switches move together: clicking one checks the other.
        assertTrue(screen.views.unitSwitch2.isChecked());
        // F = C × 9/5 + 32, so 24.0˚C becomes 75.2˚F and 50.0˚C becomes 122.0˚F.
        assertEquals("32.0˚F 75.2˚F 86.0˚F | 41.0˚F 68.0˚F 122.0˚F", texts(screen));
        assertEquals("true", AppConfig.getPref(screen, "temperatureUnit"));
        screen.views.unitSwitch2.performClick();
        assertTrue(!screen.views.unitSwitch1.isChecked());
        // Switching back must give the Celsius texts exactly as before.
        assertEquals("0.0˚C 24.0˚C 30.0˚C | 5.0˚C 20.0˚C 50.0˚C", texts(screen));
    }

    @Test
    public void testModeShowsThisSensorsPacketsUntilSilence() throws Exception {
        SensorTemperatureActivity screen = open();
        screen.views.senseButton.performClick();
        assertEquals("Test mode Start", ShadowToast.getTextOfLatestToast());
        // A background on the button marks test mode as on.
        assertTrue(screen.views.senseButton.getBackground() != null);
        DatagramSocket socket = socketOf(screen);

        // The packet from another sensor ID must not change the screen; the one for SENSOR brings
        // 30.0˚C and 25.0˚C.
        DeviceStandIn.sendTemperature(7005, "A00090800000009", 99, 99);
        DeviceStandIn.sendTemperature(7005, SENSOR, 70, 65);
        waitFor(() -> screen.views.internalReading.getText().toString().equals("30.0˚C"));
        assertEquals("10.0˚C 30.0˚C 30.0˚C | 5.0˚C 25.0˚C 35.0˚C", texts(screen));

        // 10 s of silence end the test: here the receiver's wait is cut short after the next packet
        socket.setSoTimeout(200);
        // This packet's last value shows as N/A.
        DeviceStandIn.sendTemperature(7005, SENSOR, 71, 255);
        // When test mode ends, pollTask is cleared and the button loses its background.
        waitFor(() -> screen.pollTask == null && screen.views.senseButton.getBackground() == null);
        assertEquals("31.0˚C", screen.views.internalReading.getText().toString());
        assertEquals("N/A", screen.views.externalReading.getText().toString());
        assertNull(screen.pollTask);
        assertNull(screen.views.senseButton.getBackground());
    }

    /** The socket the screen's test receives on, once it is bound. */
    private static DatagramSocket socketOf(SensorTemperatureActivity screen) throws Exception {
        // Reads pollTask's private receiver field and then that object's socket field; renaming
        // either field breaks this lookup.
        Field receiver = screen.pollTask.getClass().getDeclaredField("receiver");
        receiver.setAccessible(true);
        Object thread = receiver.get(screen.pollTask);
        Field socket = thread.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        // The receiver binds its socket some time after test mode starts, so the test waits until
        // the field is set.
        waitFor(() -> {
            try {
                return socket.get(thread) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (DatagramSocket) socket.get(thread);
    }
}
