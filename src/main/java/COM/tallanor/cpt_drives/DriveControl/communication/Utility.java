package com.tallanor.cpt_drives.DriveControl.communication;

/**
 * Helpers of the text protocol "$$$" + body + checksum + "%%%" that the communication boards
 * speak, and the number checks its callers make on the fields.
 */
public class Utility {

    /**
     * Sum of the character codes of the text; "|A|" gives 313.
     */
    public static long getStr(String str) {
        long sum = 0;
        if (str == null) {
            return sum;
        }
        for (int i = 0; i < str.length(); i++) {
            sum += str.charAt(i);
        }
        return sum;
    }

    /**
     * The checksum that is written after a body, in decimal: the sum of its character codes.
     */
    public static int getCheckSum(String str) {
        return (int) getStr(str);
    }

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isDigital(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * True for digits with one decimal point between them, such as "2.50".
     */
    public static boolean isContainDeciPoint(String str) {
        return str != null && str.matches("\\d+\\.\\d+");
    }
}
