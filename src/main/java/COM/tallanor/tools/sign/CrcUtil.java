package com.tallanor.tools.sign;

/**
 * The CRC-16 of the device frames, in the Modbus form (reflected polynomial 0xA001, start value
 * 0xFFFF). A frame keeps its last two bytes for the CRC, low byte first.
 */
public class CrcUtil {

    /**
     * The frame with its CRC: the CRC of every byte but the last two goes into those two. The
     * frame itself is left as it is; a frame shorter than two bytes comes back as it is.
     */
    public static byte[] getCrc(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return frame;
        }
        byte[] result = frame.clone();
        int crc = crc16(frame, frame.length - 2);
        result[result.length - 2] = (byte) (crc & 0xFF);
        result[result.length - 1] = (byte) ((crc >> 8) & 0xFF);
        return result;
    }

    /** The Modbus CRC-16 of the first length bytes. */
    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x0001) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc & 0xFFFF;
    }
}
