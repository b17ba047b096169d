/*
 * Checks a received packet and returns it as a string. Packets under 25 bytes are rejected and one
 * trailing NUL is dropped. Byte 4 then selects plain text ('N') or a scrambled body ('Y'), and the
 * checksum is verified after unscrambling.
 */
package hk.com.evroza.nexus.network;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class PacketDecoder {
	private static String decodeBody (byte key, byte[] data) {		
		ByteArrayOutputStream os = new ByteArrayOutputStream();		
		os.write(data, 0, 22);
		for(int i=22; i<data.length;i++)
		{
			// The first 22 bytes stay as they were sent; from 22 on, even positions are XORed with
			// the key and odd positions are XORed and then bit-inverted.
			if(i % 2==0)
				os.write((byte)(data[i] ^ key));
			else 
				os.write((byte)(~(data[i] ^ key)));
		}
		return new String(os.toByteArray());
	}

	public static String decode (byte[] data) throws PacketException {	
		// Check Length
		if (data.length < 25) {
			throw new PacketException(ErrorCode.PACKET_LENGTH);
		}

		// Make sure the array does not include the null character at 
		// the end.
		String packet = null;
		if (data[data.length - 1] == '\0') {
			data = Arrays.copyOf(data, data.length-1);
		}
		
		// Check N/Y
		if (data[4] == 'N') {
			packet = new String(data);
		} else if (data[4] == 'Y') {
			String keyStr = new String(Arrays.copyOfRange(data, 16, 22));
			int key;
			try {
				key = Integer.parseInt(keyStr, 16);
			} catch (NumberFormatException e) {
				throw new PacketException(ErrorCode.FORMAT);
			}
			byte[] bKey = new byte[3];
			bKey[2] = (byte) ((key >> 16) & 0xFF);
			bKey[1] = (byte) ((key >> 8) & 0xFF);
			bKey[0] = (byte) ((key >> 0) & 0xFF);

			// The six hex digits at 16 to 21 form a 24-bit value whose three bytes are XORed into
			// one key: 0A0B0C gives 0A^0B^0C = 0D.
			byte finalKey = (byte) (bKey[1] ^ bKey[0] ^ bKey[2]);
			finalKey = (byte)(finalKey & 0x000000ff);
			packet = decodeBody(finalKey, data);
		} else {
			// neither plain nor scrambled
			throw new PacketException(ErrorCode.FORMAT);
		}
		
		if (!verifyChecksum(packet)) {
			throw new PacketException(ErrorCode.CHECKSUM);
		}

		return packet;
	}

	private static boolean verifyChecksum(String message)	{
		int expect;
		try	{
			// The last two characters hold the expected value in hex; XORing it with every byte
			// from index 7 up to those characters must give 0.
			expect = Integer.parseInt(message.substring(message.length() - 2), 16);
		} catch(NumberFormatException e)	{
			return false;
		}

		byte[] bytes = message.substring(7, message.length() - 2).getBytes();
		byte checksum = (byte) expect;
		for(byte b: bytes)	{
			checksum ^= b;
		}

		return (checksum == 0);
	}
}
