package com.tallanor.cpt_drives.DriveControl.ulits;

/**
 * Small conversions the drives use on hex text taken from replies.
 */
public class DriveUtility {

    /**
     * Sum of the bytes that the hex text holds, modulo 256, as two hex digits; "0102FF" gives
     * "02".
     */
    public static String getChecksumHex(String hexStr) {
        int sum = 0;
        for (int i = 0; i + 1 < hexStr.length(); i += 2) {
            sum += Integer.parseInt(hexStr.substring(i, i + 2), 16);
        }
        return String.format("%02X", sum & 0xFF);
    }

    /**
     * Turns hex text into the characters its bytes stand for; "3132" gives "12".
     */
    public static String hexStr2Str(String hexStr) {
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes);
    }
}
