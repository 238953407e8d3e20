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

    /**
     * Hex text read as an unsigned number; "0000FF" gives 255.
     */
    public static long hexStringToDecimal(String hexStr) {
        return Long.parseLong(hexStr, 16);
    }

    /**
     * Hex text read as a signed two's-complement number of its own width; "7F" gives 127 and "FB"
     * gives -5.
     */
    public static short hex2StringToDecimal(String hexStr) {
        int value = Integer.parseInt(hexStr, 16);
        int bits = hexStr.length() * 4;
        if (bits < 32 && value >= (1 << (bits - 1))) {
            value -= (1 << bits);
        }
        return (short) value;
    }
}
