/*
 * Holds the packet list of multicast addresses, the send position and the sending flag, all shared
 * with MulticastSendTask and MulticastScanner. encodeField turns a field code and a string value
 * into addresses of the form 239.x.y.z. scheduleNext posts the send task every 2 ms while sending
 * is true.
 */
package hk.com.evroza.nexus.multicast;

import android.content.Context;
import android.os.Handler;

import hk.com.evroza.nexus.device.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// 该类定义 指定的 UserId 广播给局域内设备配置.
final class MulticastSender {
    Context context;
    /**
     * Built with new Handler(), so the sender must be constructed on a thread with a Looper, and
     * the sends run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable sendTask = new MulticastSendTask(this);
    ArrayList packets;
    int index;
    String password;
    String productCode = AppConfig.productCode;
    String userId;
    boolean sending;
    private static byte[] indexKeys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static byte[] dataKeys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    String ssid;

    public MulticastSender(Context context, String ssid, String password, String userId) {
        this.ssid = ssid;
        this.password = password;
        this.userId = userId;
        this.sending=false;
        this.context=context;
    }

    final void scheduleNext() {
        if (this.sending) {
            this.handler.postDelayed(this.sendTask, 2L);
        }
    }

    final void encodeField(byte code, String value) {
        int i = 0;
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int j = bytes.length;
        // Values longer than 255 UTF-8 bytes are dropped with nothing added and no error.
        if (j > 255) {
            return;
        }
        // The first two addresses are built only from the code and the length, and then each byte
        // adds one more, so a 5-byte value adds 7 addresses.
        byte b1 = (byte)(code ^ 0x47);
        byte b2 = (byte)(j ^ 0x3A);
        byte b3 = (byte)((b1 ^ b2 ^ j) & 0x7F);
        this.packets.add(String.format("239.%d.%d.%d", new Object[] { Integer.valueOf(b2 & 0xFF), Integer.valueOf(b1 & 0xFF), Integer.valueOf(b3) }));
        this.packets.add(String.format("239.%d.%d.%d", new Object[] { Integer.valueOf(0x7F & (b2 ^ 0xFFFFFFFF)), Integer.valueOf(0xFF & (b1 ^ 0xFFFFFFFF)), Integer.valueOf((b1 ^ 0xFFFFFFFF ^ b2 ^ 0xFFFFFFFF ^ j) & 0xFF) }));
        // 下标按 int 递增, 每个字节一个
        for (int k = i;; k = k + 1) {
            if (k >= j) {
                return;
            }
            int m = (byte)(k & 0xFF);
            byte b4 = (byte)((byte)((indexKeys[0xF & m] ^ m & 0xF0) & 0xFF ^ b3) & 0xFF);
            byte b5 = (byte)((b3 ^ bytes[k]) & 0xFF ^ dataKeys[(m & 0xF)]);
            this.packets.add(String.format("239.%d.%d.%d", b4 & 0xFF, b5 & 0xFF, (b4 & 0xFF ^ b5 ^ code) & 0xFF));
        }
    }
}
