package com.ys.self_checker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * @return the date ("yyyy-MM-dd") and the time ("HH:mm:ss") of now
     */
    public static String[] getNowTime() {
        Date now = new Date();
        return new String[]{
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now)};
    }

    /**
     * @return seconds as "mm:ss", or "HH:mm:ss" from one hour on
     */
    public static String secToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
