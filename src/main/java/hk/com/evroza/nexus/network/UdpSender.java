/*
 * The static send fires one datagram to port 7200 of a host on an AsyncTask background thread. An
 * object built with the public constructor instead listens on port 7005, with a receive timeout in
 * milliseconds, once startReceiving starts a UdpReceiver thread.
 */
package hk.com.evroza.nexus.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpSender extends AsyncTask {
	
	private static final int LISTEN_PORT = 7200;
	
	private byte[] data;
	private String host;
	int port;
	private Exception error = null;
	private String tag = UdpSender.class.getSimpleName();
	
	int timeout;
	private UdpReceiver receiver;
	UdpListener listener;
	
	/**
	 * This constructor never executes the task; it only sets up listening.
	 */
	public UdpSender(int timeout, UdpListener listener) {		
		port = 7005;
		this.listener = listener;
		this.timeout = timeout;
	}
	
	private UdpSender(String host, byte[] data)	{
		super();
		this.host = host;
		port = LISTEN_PORT;
		this.data = data;
	}

	public static void send(String host, byte[] data)	{
		UdpSender sender = new UdpSender(host, data);
		sender.execute(new String[0]);
	}
	
	private String sendDatagram()	{
		try {
			DatagramSocket socket = new DatagramSocket();	
			InetAddress serverName =InetAddress.getByName(host);
			DatagramPacket p = new DatagramPacket(data, data.length, serverName, port);
			socket.send(p);
			socket.close();
		} catch (IOException e1) {
			// Send errors are only printed, and the task result is null either way.
			e1.printStackTrace();	        		
		} 
		return null; 
	}
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return sendDatagram();
	}
	
	public final void startReceiving() {		
		receiver = new UdpReceiver(this);
		receiver.start();
	}
}
