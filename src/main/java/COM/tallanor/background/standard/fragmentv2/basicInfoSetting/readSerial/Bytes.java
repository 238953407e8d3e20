package com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial;

import java.util.Locale;

/**
 * Hex text to bytes and back, for the serial tools.
 */
public class Bytes {

    /** "0200 03" or "020003" to {0x02, 0x00, 0x03}; spaces are ignored, an odd last digit is dropped. */
    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String clean = hex.replace(" ", "");
        int len = clean.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** length bytes from offset as upper-case hex, two digits a byte; a length of 0 or less gives "". */
    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null || length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(length * 2);
        int end = Math.min(bytes.length, offset + length);
        for (int i = offset; i < end; i++) {
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
