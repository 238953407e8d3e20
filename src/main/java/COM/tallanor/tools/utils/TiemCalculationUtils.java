package com.tallanor.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time checks of the timers: whether now lies in a daily window, whether a minute has come,
 * whether a time has passed and how many days lie between two dates.
 */
public class TiemCalculationUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * True when the time now ("HH:mm") lies from start to end, both minutes included. A window whose
     * end comes before its start runs over midnight: "22:00" to "06:00" holds 23:30 and 05:00.
     */
    public static boolean withinTime(String start, String end) {
        int now = minuteOfDay(Calendar.getInstance());
        int from = parseMinute(start);
        int to = parseMinute(end);
        if (from <= to) {
            return now >= from && now <= to;
        }
        return now >= from || now <= to;
    }

    /** True during the minute ("HH:mm") that comes every day. */
    public static boolean everySameTime(String time) {
        return minuteOfDay(Calendar.getInstance()) == parseMinute(time);
    }

    /** True when the time (milliseconds) has passed. */
    public static boolean isExpire(long time) {
        return System.currentTimeMillis() > time;
    }

    /** Whole days from start to end, both dates in the pattern; negative when end comes first. */
    public static long dateDiff(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(format.parse(start));
            Calendar to = Calendar.getInstance();
            to.setTime(format.parse(end));
            long fromDay = (from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)) / DAY_MILLIS;
            long toDay = (to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)) / DAY_MILLIS;
            return toDay - fromDay;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date in " + pattern + ": " + start + " / " + end, e);
        }
    }

    private static int minuteOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static int parseMinute(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
