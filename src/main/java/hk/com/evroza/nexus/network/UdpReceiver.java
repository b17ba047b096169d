/*
 * Thread that binds a socket to the sender's port and hands each datagram's bytes to the sender's
 * listener. On a timeout or socket error it calls onClosed, closes the socket and ends.
 */
package hk.com.evroza.nexus.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

final class UdpReceiver extends Thread {
	final UdpSender sender;	
	private DatagramSocket socket;
	DatagramPacket packet;	
	UdpReceiver(UdpSender sender) {
		this.sender = sender;
	}
	@Override
	public final void run() {	
		super.run();
		try {
			socket = new DatagramSocket(sender.port);
			socket.setSoTimeout(sender.timeout);
		} catch (SocketException e1) {			
			e1.printStackTrace();
			// If binding fails, the thread ends without calling onClosed.
			return;
		}

		while (true) {					
			// Datagrams longer than 300 bytes are cut to 300 bytes.
			byte buf[] = new byte[300];				
			packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
				byte[] result = Arrays.copyOf(packet.getData(), packet.getLength());					
				sender.listener.onPacket(result);
			} catch (IOException e) {
				//timeout or socket error: stop receiving
				sender.listener.onClosed();
				socket.close();
				break;
			}								
		}				
	}
}
