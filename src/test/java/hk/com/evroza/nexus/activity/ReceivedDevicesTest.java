/*
 * Exercises the screen that lists devices another user has offered. Each test registers FRIEND and
 * has the seed user (id 1001) share devices through the service's HTTP paths, then signs FRIEND in
 * and opens the screen from the profile's row. Accepting or rejecting goes from the app to the
 * service, and the tests check the list adapter, FRIEND's record in cloud, which they read while
 * holding cloud's monitor, and the device list fetched afterwards.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.devicescreens.ProfileTest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReceivedDevicesTest extends AppTest {

    static final String FRIEND = "friend@example.com";
    static final String TAG = "A00091000000004";
    static final String SENSOR = "A00090800000002";

    /** Posts a form to the cloud stand-in, as another user's app or a device would. */
    private String post(String path, String form) throws IOException {
        // setDoOutput turns the request into a POST carrying the form as its body; getInputStream
        // throws on an error status, so a failed post fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(cloud.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers FRIEND, has the seed user share the devices with FRIEND, and opens FRIEND's received devices. */
    private ReceivedDevicesActivity openShared(String ids) throws IOException {
        post("smart/user/regist", "email=" + FRIEND + "&password=secret2&appId=106");
        // The service reports success with "200" in its reply body, so anything else means the
        // share did not happen.
        assertTrue(post("smart/share/shareDevice", "userId=1001&email=" + FRIEND + "&appId=106&deviceId=" + ids).contains("\"200\""));
        ProfileActivity profile = ProfileTest.openProfile(FRIEND, "secret2");
        profile.findViewById(R.id.setting_received_devices).performClick();
        ReceivedDevicesActivity received = Robolectric.buildActivity(ReceivedDevicesActivity.class, nextStarted(profile)).setup().get();
        // Waits for one row per shared ID; "TAG,SENSOR" splits into two.
        waitFor(() -> received.adapter.getCount() == ids.split(",").length);
        return received;
    }

    private JSONObject friend() {
        return cloud.userByEmail(FRIEND);
    }

    private static TextView row(ListView list, int child) {
        // Takes a child index, which counts visible rows, not adapter positions.
        return list.getChildAt(child).findViewById(R.id.received_devices_id);
    }

    @Test
    public void acceptsOneRejectsAnother() throws Exception {
        ReceivedDevicesActivity received = openShared(TAG + "," + SENSOR);
        ListView list = received.findViewById(R.id.received_devices_list);
        assertEquals(TAG, row(list, 0).getText().toString());
        assertEquals(SENSOR, row(list, 1).getText().toString());

        // Accepting the first row removes it, so SENSOR moves up to row 0.
        list.getChildAt(0).findViewById(R.id.received_devices_accept).performClick();
        waitFor(() -> received.adapter.getCount() == 1);
        assertEquals(SENSOR, row(list, 0).getText().toString());
        list.getChildAt(0).findViewById(R.id.received_devices_reject).performClick();
        waitFor(() -> received.adapter.getCount() == 0);
        synchronized (cloud) {
            // Only the accepted device joins FRIEND's devices; the rejected offer is dropped
            // without being added.
            assertEquals("[\"" + TAG + "\"]", friend().getJSONArray("devices").toString());
            assertEquals(0, friend().getJSONArray("offers").length());
        }
        // The static list is cleared first, so the wait below only ends once the fetch for FRIEND
        // has filled it.
        DeviceManager.devices.clear();
        DeviceManager.getInstance(received.getApplication()).fetchDeviceList();
        waitFor(() -> !DeviceManager.devices.isEmpty());
        assertEquals(1, DeviceManager.devices.size());
        assertEquals(TAG, DeviceManager.devices.get(0).id);
    }

    @Test
    public void acceptsAllThenHasNoneLeft() throws Exception {
        ReceivedDevicesActivity received = openShared(TAG + "," + SENSOR);
        received.findViewById(R.id.received_devices_accept_all).performClick();
        waitFor(() -> received.adapter.isEmpty());
        synchronized (cloud) {
            assertEquals("[\"" + TAG + "\",\"" + SENSOR + "\"]", friend().getJSONArray("devices").toString());
        }
        ShadowToast.reset();
        received.findViewById(R.id.received_devices_accept_all).performClick();
        // The second accept-all, with no offers left, must end its progress dialog and show a
        // single toast.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("You have no devices", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerWithdrawnMeanwhileToastsAndKeepsTheRow() throws Exception {
        ReceivedDevicesActivity received = openShared(TAG);
        synchronized (cloud) {
            // The offer is withdrawn after the list has loaded, so the row is still shown when
            // Accept is pressed.
            friend().getJSONArray("offers").remove(0);
        }
        ListView list = received.findViewById(R.id.received_devices_list);
        list.getChildAt(0).findViewById(R.id.received_devices_accept).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such device offered: " + TAG, ShadowToast.getTextOfLatestToast());
        // The row stays and nothing is added to FRIEND's devices.
        assertEquals(1, received.adapter.getCount());
        assertEquals(0, friend().getJSONArray("devices").length());
    }

    @Test
    public void scrolledRowActsOnItsOwnDevice() throws Exception {
        StringBuilder ids = new StringBuilder(TAG);
        for (int i = 10; i < 22; i++) {
            // Binds twelve more devices, from A00091000000010 to A00091000000021, so the share
            // holds thirteen, more than the list shows at once.
            post("smart/device/bind", "userId=1001&deviceId=A000910000000" + i);
            ids.append(",A000910000000").append(i);
        }
        ReceivedDevicesActivity received = openShared(ids.toString());
        ListView list = received.findViewById(R.id.received_devices_list);
        // After scrolling, position 12 is the last of the thirteen items, and the last child must
        // show A00091000000021.
        list.scrollListBy(400);
        waitFor(() -> list.getLastVisiblePosition() == 12);
        int last = list.getChildCount() - 1;
        assertEquals("A00091000000021", row(list, last).getText().toString());
        // The list reuses row views while scrolling; accepting here must act on the device this
        // row shows now.
        list.getChildAt(last).findViewById(R.id.received_devices_accept).performClick();
        waitFor(() -> received.adapter.getCount() == 12);
        synchronized (cloud) {
            assertEquals("[\"A00091000000021\"]", friend().getJSONArray("devices").toString());
        }
    }
}
