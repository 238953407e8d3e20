/*
 * Packs four byte-sized values into an eight-character hex string, D1 D2 D3 D4, and reads each
 * byte back. Encoding is static and decoding uses instance methods. For example,
 * encodeHexString(1, 2, 3, 4) gives "01020304", and decoceD3ForHexString("01020304") gives 3.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.util;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

/**
 * D1 D2 D3 D4
 */
public class HexFormatUtils {

    /**
     * 16进制的1，2，3，4位封装成最终的结果 例如 （参数一个字节的十进制，大于255不行） 1，2，3，4 再可换成16进制合并为 01020304
     */
    public static String encodeHexString(int d1, int d2, int d3, int d4) {
        // Any value above 255 makes the whole result "00000000" and logs an error. Negative values
        // pass this check, and only their low byte is kept; for example, -1 becomes "ff".
        if (d1 <= 255 && d2 <= 255 && d3 <= 255 && d4 <= 255) {
            // Prefixing "00" and keeping the last two characters gives two lowercase digits. For
            // example, 5 becomes "005" and then "05"; 171 becomes "00ab" and then "ab".
            String h1 = "00" + Integer.toHexString(d1);
            String h2 = "00" + Integer.toHexString(d2);
            String h3 = "00" + Integer.toHexString(d3);
            String h4 = "00" + Integer.toHexString(d4);
            return h1.substring(h1.length() - 2, h1.length()) + h2.substring(h2.length() - 2, h2.length())
                    + h3.substring(h3.length() - 2, h3.length()) + h4.substring(h4.length() - 2, h4.length());
        } else {
            TcnBoardIF.getInstance().LoggerError("HexFormatUtils", "encodeHexString 参数过大");
            return "00000000";
        }
    }


    /**
     * hexString to 10`s First valid bit
     */
    public int decoceD1ForHexString(String hexString) {
        int result = 0;
        try {
            result = Integer.valueOf(hexString.substring(0, 2), 16);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * hexString to 10`s second bit
     */
    public int decoceD2ForHexString(String hexString) {
        int result = 0;
        try {
            result = Integer.valueOf(hexString.substring(2, 4), 16);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * hexString to 10`s three bit
     */
    public int decoceD3ForHexString(String hexString) {
        int result = 0;
        try {
            result = Integer.valueOf(hexString.substring(4, 6), 16);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * hexString to 10`s four bit
     */
    public int decoceD4ForHexString(String hexString) {
        int result = 0;
        try {
            result = Integer.valueOf(hexString.substring(6, 8), 16);
        } catch (Exception e) {
        }
        return result;
    }

}
