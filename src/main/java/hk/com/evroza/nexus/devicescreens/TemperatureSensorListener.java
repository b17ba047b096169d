/*
 * Receives UDP packets for the temperature page. If a decoded packet contains this device's id,
 * its packed reading is parsed and passed to setTemperature. When the channel closes,
 * ClearTemperatureTask is posted to the UI thread to end the loading state. A packet that fails to
 * decode is logged and dropped.
 */
package hk.com.evroza.nexus.devicescreens;

import hk.com.evroza.nexus.network.PacketDecoder;
import hk.com.evroza.nexus.network.PacketException;
import hk.com.evroza.nexus.network.UdpListener;

final class TemperatureSensorListener implements UdpListener {
    final TemperatureFragment temperature;

    TemperatureSensorListener(TemperatureFragment fragment) {
        this.temperature = fragment;
    }

    @Override
    public final void onPacket(byte[] data) {
        try {
            String resp = PacketDecoder.decode(data);
            if (resp.contains(this.temperature.device.id)) {
                // the packed reading follows "F:" as eight digits
                int p = resp.indexOf("F:") + 2;
                int v = Integer.parseInt(resp.substring(p, p + 8));
                this.temperature.setTemperature(v);
            }
        } catch (PacketException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClosed() {
        this.temperature.getActivity().runOnUiThread(new ClearTemperatureTask(this));
    }
}
