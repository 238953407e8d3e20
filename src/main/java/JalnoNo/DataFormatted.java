/*
 * Static helpers for the packet code. They cover XOR and additive check values, conversion between
 * bytes and hex or decimal text, reformatting of compact timestamps into DATA_FORMAT, and
 * generation of a random hex key. None of them keep state between calls.
 */
package JalnoNo;

import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 解析工具类
 *
 */
public class DataFormatted {
    public final static String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static byte charToByte(char c) {
        // A character outside 0-9/A-F gives -1 from indexOf, so callers must upper-case their
        // input first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //获取BCC
    public static byte GetBCC(byte[] data) {
        // Null or empty input yields 0, and a single byte is returned as it is.
        if (data == null)
            return 0;

        int len = data.length;
        if (len == 0)
            return 0;
        else if (len == 1)
            return data[0];

        byte result = data[0];

        for (int i = 1; i < len; i++) {
            // Every byte is XORed in turn. For example, {0x41, 0x42} gives 0x03.
            result = (byte) (result ^ data[i]);
        }
        return result;
    }

    public static byte BCC_sum(byte[] bytes) {
        int sumVerify = 0;
        // The last two bytes are skipped, presumably the slot where the check value itself sits.
        // With fewer than three bytes the loop does not run and the result is ~0, that is -1
        // (0xFF). A null array throws.
        for (int i = 0; i < bytes.length - 2; i++) {
            sumVerify ^= bytes[i];
        }
        return (byte) (~sumVerify);
    }

    //获取校验和
    public static String GetSumVerify(byte[] data) {
        int result = 0;
        for (int i = 0; i < data.length; i++) {
            // Bytes are signed, so values of 0x80 and above subtract from the total. Empty input
            // gives "0".
            result += data[i];
        }
        return String.valueOf(result);
    }

    /**
     * 字符串转16进制字节数组
     *
     * @param hexString 字符串
     * @return byte[]
     */
    public static byte[] strToHexByte(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // With an odd length the final character is dropped. For example, "0a1F" gives {0x0A,
        // 0x1F}.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    // 字节转换成16进制字符串
    public static String byteToHexStr(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        if (b != null && b.length > 0) {
            for (int n = 0; n < b.length; n++) {
                // The mask removes sign extension, and single digits are zero-padded, so each byte
                // always yields two lowercase hex characters.
                stmp = Integer.toHexString(b[n] & 0xFF);
                sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }


    //xxxx-xx-xx xx:xx:xx
    public static String GetTime(String time) {
        SimpleDateFormat format = null;
        String timeFormatted;
        try {
            // The input must hold at least 14 digits in year-month-day-hour-minute-second order. A
            // shorter string throws from substring and falls back to the current time.
            String date = time.substring(0, 4) + "-";
            date += time.substring(4, 6) + "-";
            date += time.substring(6, 8) + " ";
            date += time.substring(8, 10) + ":";
            date += time.substring(10, 12) + ":";
            date += time.substring(12, 14);

            ParsePosition pos = new ParsePosition(0);
            format = new SimpleDateFormat(DATA_FORMAT);
            // A failed parse returns null rather than throwing. Formatting null then throws
            // NullPointerException, which also lands in the current-time fallback. Parsing is
            // lenient, so out-of-range fields such as month 13 roll over.
            Date strtodate = format.parse(date, pos);
            timeFormatted = format.format(strtodate);
        } catch (Exception e) {
            timeFormatted = new SimpleDateFormat(DATA_FORMAT).format(new Date(System.currentTimeMillis()));
        }
        return timeFormatted;

    }

    /**
     * The first argument is overwritten and not read. The second holds a 12-digit two-digit-year
     * stamp, and its century is fixed as "20".
     */
    public static String GetTime(String time, String da) {
        SimpleDateFormat format = null;
        String timeFormatted;
        try {
            time = "20" + da.substring(0, 2) + "-";
            time += da.substring(2, 4) + "-";
            time += da.substring(4, 6) + " ";
            time += da.substring(6, 8) + ":";
            time += da.substring(8, 10) + ":";
            time += da.substring(10, 12);

            ParsePosition pos = new ParsePosition(0);
            format = new SimpleDateFormat(DATA_FORMAT);
            Date strtodate = format.parse(time, pos);
            timeFormatted = format.format(strtodate);
        } catch (Exception e) {
            timeFormatted = new SimpleDateFormat(DATA_FORMAT).format(new Date(System.currentTimeMillis()));
        }
        return timeFormatted;

    }

    public static String RandomKey() {
        byte[] sp = new byte[32];
        // A new SecureRandom is created on each call. The 32 bytes come out as 64 lowercase hex
        // characters.
        SecureRandom rad = new SecureRandom();
        for (int i = 0; i < sp.length; i++) {
            sp[i] = (byte) rad.nextInt(0xFF);
        }
        return byteToHexStr(sp);
    }

    /**
     * This is the same encoding as byteToHexStr, but in upper case, and it returns "" instead of
     * null for empty input. Bytes come from the platform default charset.
     */
    public static String StrToHexASCII(String str) {
        byte[] by = str.getBytes();
        String result = "";
        for (int i = 0; i < by.length; i++) {
            String hex = Integer.toHexString(by[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result.toUpperCase();
    }

    public static String StrToHexASCII(byte[] by) {

        String result = "";
        for (int i = 0; i < by.length; i++) {
            String hex = Integer.toHexString(by[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result.toUpperCase();
    }

    /**
     * Each byte is written as a signed decimal, separated by single spaces. For example, {3, -1}
     * gives "3 -1".
     */
    public static String ByteToString(byte[] Msg) {
        String result = "";
        String flag = "";
        for (int i = 0; i < Msg.length; i++) {
            result += flag + Msg[i];
            flag = " ";
        }
        return result;
    }
}
