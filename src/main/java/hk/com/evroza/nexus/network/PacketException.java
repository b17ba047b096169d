/*
 * Exception whose message is set by its code: length and checksum codes get their own text, and
 * every other code gets a generic one.
 */
package hk.com.evroza.nexus.network;

public final class PacketException extends Exception
{
	private String message;
	public PacketException(int errorCode) {
		super();
		switch(errorCode){
		case ErrorCode.PACKET_LENGTH:
			this.message="Packet Length Error";
			break;
		case ErrorCode.CHECKSUM:
			this.message="Checksum Error";
			break;
		default:
			this.message="Packet Error";
		}		
	}
	@Override
	public final String getMessage() {
		return message;
	}
}
