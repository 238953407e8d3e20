/*
 * Converts Room column text in the pattern yyyy-MM-dd HH:mm:ss to and from Date, using one shared
 * formatter whose time zone is reset to the current default before each use.
 */
package com.ys.db.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampConverter {

    public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

    @TypeConverter
    public static Date fromTimestamp(String value) {
        // Null or empty text yields null, and text that cannot be parsed is printed and also
        // yields null instead of throwing.
        if (value != null&&!TextUtils.isEmpty(value)) {
            try {
                // SimpleDateFormat keeps mutable state, so parsing and formatting lock the same
                // shared instance.
                synchronized (df) {
                    df.setTimeZone(TimeZone.getDefault());
                    return df.parse(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
    }

    @TypeConverter
    public static String dateToTimestamp(Date date) {
        TimeZone tz = TimeZone.getDefault();
        synchronized (df) {
            df.setTimeZone(tz);
            return date == null ? null : df.format(date);
        }
    }
}
