package hk.com.evroza.nexus.network;

/** Why PacketDecoder refused a packet, as PacketException reports it. */
public final class ErrorCode {
	public static final int PACKET_LENGTH = 1;
	public static final int CHECKSUM = 2;
	public static final int FORMAT = 3;

	private ErrorCode() {
	}
}
