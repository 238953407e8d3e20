/*
 * Converts between hex strings and byte arrays, reformats compact timestamp strings into
 * DATA_FORMAT, makes a random hex key, and computes XOR and sum checks over byte arrays. All
 * methods are static and share no state. RandomKey builds on byteToHexStr, and both GetTime
 * variants return the current time when their input cannot be read.
 */
package com.tallanor.tools.utils;

import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/*
 *
 * @Desc
 * 数据的格式转换和编码工具
 *
 */

public class DataFormatted {
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static byte charToByte(char c) {
        // Returns the digit's position in the uppercase alphabet, or -1 for any other character,
        // so callers must uppercase their input first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returns null for null or empty input. For example, "0aF3" is uppercased to "0AF3" and
     * becomes {0x0A, 0xF3}.
     */
    public static byte[] strToHexByte(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Integer division drops an odd trailing character, so "ABC" gives the single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Gives lowercase, zero-padded pairs: {0x0A, (byte) 0xF3} becomes "0af3". Null or empty input
     * returns null, not "".
     */
    public static String byteToHexStr(byte[] bs) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        if (null == bs || bs.length <= 0) {
            return null;
        }
        for (int n = 0; n < bs.length; n++) {
            stmp = Integer.toHexString(bs[n] & 0xFF);
            if (stmp.length() < 2) {
                sb.append(0);
            }
            sb.append(stmp);
        }
        return sb.toString();
    }

    /**
     * Expects 14 digits laid out as yyyyMMddHHmmss and inserts separators to match DATA_FORMAT.
     * Input shorter than 14 characters makes substring throw, and the current time is returned
     * instead.
     */
    public static String GetTime(String time) {
        String day = "";
        try {
            day += time.substring(0, 4) + "-";
            day += time.substring(4, 6) + "-";
            day += time.substring(6, 8) + " ";
            day += time.substring(8, 10) + ":";
            day += time.substring(10, 12) + ":";
            day += time.substring(12, 14);

            // The string is parsed and formatted again. Default lenient parsing moves out-of-range
            // fields forward, so day 30 of a 29-day month rolls into the next month.
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat sdf1 = new SimpleDateFormat(DATA_FORMAT);
            day = sdf1.format(sdf1.parse(day, pos));
        } catch (Exception ex) {

            SimpleDateFormat formatter = new SimpleDateFormat(DATA_FORMAT);
            Date curDate = new Date(System.currentTimeMillis());
            day = formatter.format(curDate);
        }
        return day;
    }

    /**
     * Same as the one-argument version, but for 12 digits laid out as yyMMddHHmmss; the century is
     * always taken as "20".
     */
    public static String GetTime(String scloudversion, String time) {
        String day = "";
        try {
            day += "20" + time.substring(0, 2) + "-";
            day += time.substring(2, 4) + "-";
            day += time.substring(4, 6) + " ";
            day += time.substring(6, 8) + ":";
            day += time.substring(8, 10) + ":";
            day += time.substring(10, 12);

            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat sdf1 = new SimpleDateFormat(DATA_FORMAT);
            day = sdf1.format(sdf1.parse(day, pos));
        } catch (Exception ex) {

            SimpleDateFormat formatter = new SimpleDateFormat(DATA_FORMAT);
            Date curDate = new Date(System.currentTimeMillis());
            day = formatter.format(curDate);
        }
        return day;
    }


    /**
     * Makes 32 random bytes and hex-encodes them with byteToHexStr, giving 64 lowercase
     * characters. nextInt(0xFF) limits each byte to 0 through 254.
     */
    public static String RandomKey() {
        String key = "";
        byte[] body = new byte[32];
        Random random1 = new SecureRandom();
        for (int kk = 0; kk < 32; kk++) {
            body[kk] = (byte) random1.nextInt(0xFF);
        }
        key = byteToHexStr(body);
        return key;
    }

    public static String StrToHexASCII(String str) {
        String key = "";
        byte[] body = str.getBytes();
        for (int kk = 0; kk < body.length; kk++) {
            // Two digits per byte ('A' gives "41"), in the platform default charset.
            String s4 = Integer.toHexString(body[kk] & 0xFF);
            if (s4.length() == 1) {
                s4 = "0" + s4;
            }
            key = key + s4;
        }
        return key.toUpperCase();
    }

    /**
     * Same encoding as the String overload, applied to the given bytes: {0x0A, (byte) 0xF3}
     * becomes "0AF3".
     */
    public static String StrToHexASCII(byte[] body) {
        String key = "";
        for (int kk = 0; kk < body.length; kk++) {
            String s4 = Integer.toHexString(body[kk] & 0xFF);
            if (s4.length() == 1) {
                s4 = "0" + s4;
            }
            key = key + s4;
        }
        return key.toUpperCase();
    }

    /**
     * Writes each byte as a signed decimal, separated by single spaces: {1, (byte) 0xFF} becomes
     * "1 -1", and an empty array gives "".
     */
    public static String ByteToString(byte[] byteArray) {
        String key = "";
        String mid = "";
        for (int kk = 0; kk < byteArray.length; kk++) {
            int data = byteArray[kk];
            key += mid + data;
            mid = " ";
        }
        return key;
    }

    /**
     * XORs every byte except the last two, then inverts the result: {0x01, 0x02, x, y} gives
     * ~0x03, which is 0xFC. Arrays shorter than 3 bytes skip the loop and return 0xFF.
     */
    public static byte BCC_sum(byte[] bytes) {
        byte BCC = 0;
        for (int i = 0; i < bytes.length - 2; i++) {
            BCC ^= bytes[i];
        }
        BCC = (byte) (~BCC);
        return BCC;
    }


    /**
     * Plain XOR of all bytes, with no inversion: {0x01, 0x02, 0x04} gives 0x07. Null or empty
     * input gives 0.
     */
    public static byte GetBCC(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int length = bytes.length;
        if (length == 0) {
            return 0;
        }
        if (length == 1) {
            return bytes[0];
        }
        byte BCC = bytes[0];
        for (int i = 1; i < length; i++) {
            BCC ^= bytes[i];
        }
        return BCC;
    }

    /**
     * Adds the bytes as signed values and returns the sum in decimal, so the result can be
     * negative: {0x10, (byte) 0xF0} gives 16 + (-16), which is "0".
     */
    public static String GetSumVerify(byte[] bytes) {
        int accum = 0;
        for (int ix = 0; ix < bytes.length; ++ix) {
            int s = bytes[ix];
            accum += s;
        }
        return String.valueOf(accum);
    }
}
