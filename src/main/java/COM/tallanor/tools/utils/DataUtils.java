package com.tallanor.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the selling times of slots.
 */
public class DataUtils {

    /** Today as the selling time lists name days: "0" for Sunday, "1" for Monday ... "6" for Saturday. */
    public static String getWeek() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Today as the selling time schedule compares days: a listed day d matches when (d + 2) % 7
     * equals this, so Monday gives 3, Sunday 2 and Friday 0.
     */
    public static int getWeekDay() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 1) % 7;
    }

    public static String timeToData(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
