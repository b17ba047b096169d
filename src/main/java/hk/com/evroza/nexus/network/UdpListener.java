/*
 * Gets each datagram's bytes, then one call when receiving ends.
 */
package hk.com.evroza.nexus.network;

public interface UdpListener {	
	public void onClosed();
	public void onPacket(byte[] data);	
}
