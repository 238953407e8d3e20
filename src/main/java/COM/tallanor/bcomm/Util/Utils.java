/*
 * Screen and calendar helpers: one reads the display height in pixels, and the others list every
 * day of a given month, using a leap-year rule for February.
 */
package com.tallanor.bcomm.Util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static float getScreenHeight(Context context) {
        // Reads the metrics of the default display through WindowManager and returns heightPixels
        // as a float.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; for example, 1900 is
        // not a leap year and 2000 is.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        }
        return false;

    }

    /**
     * Unlike the picker version, this always lists the whole month whatever today's date is. The
     * year is parsed only for February, so a non-numeric year throws only in that case.
     */
    public static List<String> getDayList(String year, String month) {
        List<String> dayList = new ArrayList<>();
        // Months must be unpadded strings from "1" to "12"; anything else matches no case and
        // gives an empty list.
        switch (month) {
            case "1":
            case "3":
            case "5":
            case "7":
            case "8":
            case "10":
            case "12":
                for (int i = 1; i <= 31; i++) {
                    dayList.add("" + i);
                }
                break;
            case "2":
                if (isLeapYear(Integer.parseInt(year))) {
                    for (int i = 1; i <= 29; i++) {
                        dayList.add("" + i);
                    }
                } else {
                    for (int i = 1; i <= 28; i++) {
                        dayList.add("" + i);
                    }
                }
                break;
            case "4":
            case "6":
            case "9":
            case "11":
                for (int i = 1; i <= 30; i++) {
                    dayList.add("" + i);
                }
                break;
        }
        return dayList;
    }
}
