/*
 * Converts between text and hex strings. str2HexStr encodes a string's bytes in the platform
 * default charset as two lowercase hex digits per byte, and toStringHex1 decodes hex digit pairs
 * back into a UTF-8 string.
 */
package com.tallanor.cpt_board.macaupay;

class AscllToHexUtils {

    /*
     * 16进制转成字符串
     */
    public static String toStringHex1(String s) {
        // An odd trailing digit is dropped by the integer division. A pair that fails to parse
        // only prints a stack trace and leaves that byte as zero.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "utf-8");//使用这个构造函数时有可能会产生异常
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If decoding throws, the input hex string is returned unchanged.
        return s;
    }

    /*
     * 字符串转成16进制
     */
    public static String str2HexStr(String str) {

        return bytesToHexString(str.getBytes());
    }

    /*
     * byte转成16进制
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Empty input gives null, not "", so str2HexStr("") returns null.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, so byte 0x0A becomes "0a" rather than "a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
