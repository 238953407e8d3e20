package device.itl.sspcoms;

import java.io.ByteArrayOutputStream;

/**
 * One SSP frame on the serial line: STX (0x7F), SEQ/ID (bit 7 the sequence flag, bits 0-6 the
 * device address), LEN, LEN data bytes, then the CRC low and high byte. The CRC-16 (polynomial
 * 0x8005, seed 0xFFFF) covers SEQ/ID, LEN and the data. After the STX every 0x7F byte is sent
 * twice. A parsed frame keeps this layout without the doubled bytes, so the first data byte (the
 * generic response of a reply) is at index 3, as SSPDevice reads it.
 */
public class SSPPacket
{
	public static final int STX = 0x7F;

	/**
	 * Frames the data for the device at address; seq is the sequence flag of this exchange.
	 */
	public static byte[] build(int address, boolean seq, byte[] data)
	{
		byte[] raw = new byte[data.length + 5];
		raw[0] = (byte) STX;
		raw[1] = (byte) ((address & 0x7F) | (seq ? 0x80 : 0));
		raw[2] = (byte) data.length;
		System.arraycopy(data, 0, raw, 3, data.length);
		int crc = crc16(raw, 1, data.length + 2);
		raw[data.length + 3] = (byte) crc;
		raw[data.length + 4] = (byte) (crc >> 8);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(raw[0]);
		for (int i = 1; i < raw.length; i++)
		{
			out.write(raw[i]);
			if (raw[i] == (byte) STX)
				out.write(raw[i]);
		}
		return out.toByteArray();
	}

	/**
	 * Removes the doubled bytes of a received frame and checks it. Returns the frame (STX, SEQ/ID,
	 * LEN, data, CRC) or null when the frame is cut short, does not start with STX or fails the
	 * CRC.
	 */
	public static byte[] parse(byte[] frame)
	{
		if (frame == null || frame.length < 5 || frame[0] != (byte) STX)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(frame[0]);
		for (int i = 1; i < frame.length; i++)
		{
			out.write(frame[i]);
			if (frame[i] == (byte) STX)
			{
				if (i + 1 >= frame.length || frame[i + 1] != (byte) STX)
					return null;
				i++;
			}
		}
		byte[] raw = out.toByteArray();
		int len = raw[2] & 0xFF;
		if (raw.length != len + 5)
			return null;
		int crc = crc16(raw, 1, len + 2);
		if ((raw[len + 3] & 0xFF) != (crc & 0xFF) || (raw[len + 4] & 0xFF) != (crc >> 8))
			return null;
		return raw;
	}

	/**
	 * The data bytes of a parsed frame.
	 */
	public static byte[] data(byte[] parsed)
	{
		byte[] d = new byte[parsed[2] & 0xFF];
		System.arraycopy(parsed, 3, d, 0, d.length);
		return d;
	}

	public static int crc16(byte[] buf, int offset, int length)
	{
		int crc = 0xFFFF;
		for (int i = offset; i < offset + length; i++)
		{
			crc ^= (buf[i] & 0xFF) << 8;
			for (int b = 0; b < 8; b++)
			{
				if ((crc & 0x8000) != 0)
					crc = ((crc << 1) ^ 0x8005) & 0xFFFF;
				else
					crc = (crc << 1) & 0xFFFF;
			}
		}
		return crc;
	}
}
