package hk.com.evroza.nexus.multicast;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MulticastSenderTest {

    /**
     * Worked out by hand from encodeField's rules (all index and data keys are 0): for field code
     * c and length n, a = c ^ 0x47, b = n ^ 0x3A, x = a ^ b ^ n; the header is 239.b.a.x, then
     * 239.(~b & 0x7F).(~a & 0xFF).x, then each byte d as 239.x.(x ^ d).(d ^ c).
     */
    @Test
    public void ssidAndPasswordGoOutAsTheseAddresses() throws Exception {
        MulticastScanner scanner = new MulticastScanner(RuntimeEnvironment.getApplication(), null, "Home", "pw1");
        scanner.start();
        scanner.stop();
        Field sender = MulticastScanner.class.getDeclaredField("sender");
        sender.setAccessible(true);
        assertEquals(Arrays.asList(
                // SSID, code 0x51: a = 22, b = 62, x = 44; H o m e = 72 111 109 101
                "239.62.22.44", "239.65.233.44", "239.44.100.25", "239.44.67.62", "239.44.65.60", "239.44.73.52",
                // password, code 0x52: a = 21, b = 57, x = 47; p w 1 = 112 119 49
                "239.57.21.47", "239.70.234.47", "239.47.95.34", "239.47.88.37", "239.47.30.99"),
                ((MulticastSender) sender.get(scanner)).packets.subList(0, 11));
    }

    /**
     * A field is counted in UTF-8 bytes, up to 255 of them, and every octet stays in 0-255. From the
     * index 16 on, the index's high nibble m goes into the second octet: 239.(m ^ x).(x ^ d).(m ^ d ^ c).
     */
    @Test
    public void longAndNonAsciiFieldsGoOutByteByByte() throws Exception {
        // "é" + 128 x "a": 130 bytes, so a = 22, b = 184, x = 44; é = C3 A9, then a = 0x61
        String ssid = "é" + "a".repeat(128);
        MulticastScanner scanner = new MulticastScanner(RuntimeEnvironment.getApplication(), null, ssid, "pw1");
        scanner.start();
        scanner.stop();
        Field sender = MulticastScanner.class.getDeclaredField("sender");
        sender.setAccessible(true);
        List<?> packets = ((MulticastSender) sender.get(scanner)).packets;
        assertEquals(Arrays.asList("239.184.22.44", "239.71.233.44", "239.44.239.146", "239.44.133.248"), packets.subList(0, 4));
        // the last byte, index 129 (m = 0x80), then the password's header
        assertEquals(Arrays.asList("239.172.77.176", "239.57.21.47"), packets.subList(131, 133));
    }
}
