// Stand-in for the devices on the local network, which can't be had here. It does what a device
// does towards the app and the service: sends a temperature-test packet (plain text: a header,
// 'N' for not coded, the device id, "F:" and the packed reading, and a hex checksum that XORs to
// 0 with bytes 7 onwards, as network/PacketDecoder reads it) to a UDP port on 127.0.0.1, and,
// once it has joined the network after pairing, binds itself to a user at the cloud stand-in.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class DeviceStandIn {

    /**
     * The packet a device sends during a temperature test: internal and external readings are
     * °C + 40, packed as internal x 10000 + external (255 = no external probe).
     */
    public static byte[] temperaturePacket(String deviceId, int internal, int external) {
        String text = "NXTPN00" + deviceId + ",F:" + String.format("%08d", internal * 10000 + external);
        int checksum = 0;
        for (byte b : text.substring(7).getBytes(StandardCharsets.US_ASCII)) {
            checksum ^= b;
        }
        return (text + String.format("%02X", checksum & 0xFF)).getBytes(StandardCharsets.US_ASCII);
    }

    public static void sendTemperature(int port, String deviceId, int internal, int external) throws IOException {
        send(port, temperaturePacket(deviceId, internal, external));
    }

    public static void send(int port, byte[] packet) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    /** Binds the device to the user at the cloud stand-in, as a paired device does. */
    public static void bind(String cloudUrl, String deviceId, String userId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(cloudUrl + "smart/device/bind").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("deviceId=" + URLEncoder.encode(deviceId, "UTF-8") + "&userId=" + URLEncoder.encode(userId, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!reply.contains("\"resCode\":\"200\"")) {
            throw new IOException(reply);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 4 && args[0].equals("temperature")) {
            sendTemperature(Integer.parseInt(args[1]), args[2], Integer.parseInt(args[3].split(",")[0]), Integer.parseInt(args[3].split(",")[1]));
        } else if (args.length == 4 && args[0].equals("bind")) {
            bind(args[1], args[2], args[3]);
        } else {
            System.err.println("usage: DeviceStandIn temperature PORT DEVICEID INTERNAL,EXTERNAL | bind CLOUDURL DEVICEID USERID");
        }
    }

    private DeviceStandIn() {
    }
}
