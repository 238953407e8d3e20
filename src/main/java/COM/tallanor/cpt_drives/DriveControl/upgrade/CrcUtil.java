package com.tallanor.cpt_drives.DriveControl.upgrade;

/**
 * CRC-16 in the Modbus form (reflected polynomial 0xA001, start value 0xFFFF) over a frame whose
 * last two bytes are kept for the check value. The frame is filled in place and returned.
 * getCrc writes the high byte first, getCrc2 the low byte first as Modbus RTU devices expect.
 */
public class CrcUtil {

    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x0001) != 0 ? (crc >> 1) ^ 0xA001 : (crc >> 1);
            }
        }
        return crc & 0xFFFF;
    }

    public static byte[] getCrc(byte[] data) {
        if (data == null || data.length < 2) {
            return data;
        }
        int crc = crc16(data, data.length - 2);
        data[data.length - 2] = (byte) ((crc >> 8) & 0xFF);
        data[data.length - 1] = (byte) (crc & 0xFF);
        return data;
    }

    public static byte[] getCrc2(byte[] data) {
        if (data == null || data.length < 2) {
            return data;
        }
        int crc = crc16(data, data.length - 2);
        data[data.length - 2] = (byte) (crc & 0xFF);
        data[data.length - 1] = (byte) ((crc >> 8) & 0xFF);
        return data;
    }
}
