/*
 * Sends Wi-Fi setup data to the local network by multicast. start() builds a new MulticastSender
 * and encodes the SSID, password, this device's IPv4 address, product code, user id and time zone
 * offset into its packet list. It then turns sending on and schedules the first send. stop() turns
 * sending off on the current sender.
 */
package hk.com.evroza.nexus.multicast;

import android.content.Context;
import android.net.wifi.WifiManager;

import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.network.EventHandler;

import java.util.ArrayList;

// 通过组播地址向局域网内设备广播配置信息
public final class MulticastScanner implements EventHandler {
    private String ssid;
    private String password;
    public boolean running;
    private Context context;
    private MulticastSender sender = null;
    private ScanListener listener;
    private IconIds iconIds = null;
    public int timeout = 120;

    public MulticastScanner(Context applicationContext, ScanListener listener, String ssid, String password) {
    	super();
        this.ssid = ssid;
        this.password = password;
        this.running = false;
        this.context = applicationContext;
        this.listener = listener;
    }

    	public final void start() {
    		// 构建组播数据并开始发送
    	    this.sender = new MulticastSender(context, ssid, password, AppConfig.userId);
    	    MulticastSender sender = this.sender;
    	    if (sender.sending) {
    	        sender.sending = false;
    	    }
    	    sender.packets = new ArrayList();
    	    sender.index = 0;
    	    sender.encodeField((byte) 81, sender.ssid);
    	    sender.encodeField((byte) 82, sender.password);
    	    int ipAddress = ((WifiManager) sender.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
    	    sender.encodeField((byte) 83,
    	            String.format("%02X.%02X.%02X.%02X", Integer.valueOf(ipAddress & 0xff),
    	            Integer.valueOf(ipAddress >> 8 & 0xff), Integer.valueOf(ipAddress >> 16 & 0xff),
    	            Integer.valueOf(ipAddress >> 24 & 0xff)));
    	    sender.encodeField((byte) 81, sender.ssid);
    	    sender.encodeField((byte) 86, sender.productCode);
    	    sender.encodeField((byte) 84, sender.userId);
    	    sender.encodeField((byte) 93, AppConfig.getTimeZoneOffsetHex());
    	    // Must be set before scheduleNext, which posts a send only while sending is true.
    	    sender.sending = true;
    	    sender.scheduleNext();
    	    running = true;
    	}
    	
    	public final void stop() {
    		if (sender != null) {
    			// Reposting stops, but a send already posted on the handler still runs once.
    			sender.sending = false;
    		}
    		this.running = false;
    	}

}
