package com.tallanor.background.standard.fragmentv2.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * First and last day of the current day, week, month and year, for the sales page's quick date
 * buttons. The argument is the date pattern; an empty one gives yyyy-MM-dd, the form the sales
 * page reads back from its date fields. Weeks start on Monday.
 */
public class CalendarUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    private static String format(Calendar calendar, String pattern) {
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        return new SimpleDateFormat(p, Locale.getDefault()).format(calendar.getTime());
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar endOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    private static Calendar mondayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int back = (dayOfWeek + 5) % 7; // Monday 0 ... Sunday 6
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar;
    }

    public static String getStartTimeOfDay(String pattern) {
        return format(startOfDay(Calendar.getInstance()), pattern);
    }

    public static String getEndTimeOfDay(String pattern) {
        return format(endOfDay(Calendar.getInstance()), pattern);
    }

    public static String getStartTimeOfWeek(String pattern) {
        return format(startOfDay(mondayOfWeek()), pattern);
    }

    public static String getEndTimeOfWeek(String pattern) {
        Calendar calendar = mondayOfWeek();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return format(endOfDay(calendar), pattern);
    }

    public static String getStartTimeOfMonth(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(startOfDay(calendar), pattern);
    }

    public static String getEndTimeOfMonth(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(endOfDay(calendar), pattern);
    }

    public static String getStartTimeOfYear(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return format(startOfDay(calendar), pattern);
    }

    public static String getEndTimeOfYear(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return format(endOfDay(calendar), pattern);
    }
}
