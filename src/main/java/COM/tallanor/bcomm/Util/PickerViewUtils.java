/*
 * Builds the string lists for a year, month, day, hour and minute picker, limited so that dates
 * after today cannot be chosen. Today's year, month and day are kept in static fields that each
 * date-list method refreshes first, so the limits follow the clock even if the class was loaded on
 * an earlier day. Year, month and day arguments are unpadded decimal strings; empty ones default
 * to today's values.
 */
package com.tallanor.bcomm.Util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickerViewUtils {
    /**
     * Filled at class load and overwritten by refreshToday; the month is stored 1-based.
     */
    private static int cYear = Calendar.getInstance().get(Calendar.YEAR);
    private static int cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private static int cDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private static String startYear = "2016";

    private static void refreshToday() {
        Calendar calendar = Calendar.getInstance();
        cYear = calendar.get(Calendar.YEAR);
        cMonth = calendar.get(Calendar.MONTH) + 1;
        cDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isLeapYear(int year) {
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) return true;
        else {
            return false;
        }
    }

    public static List<String> getDayList(String year, String month, String day) {
        refreshToday();
        if (TextUtils.isEmpty(year)) {
            year = "" + cYear;
        }
        if (TextUtils.isEmpty(month)) {
            month = "" + cMonth;
        }
        if (TextUtils.isEmpty(day)) {
            day = "" + cDay;
        }
        int day1 = Integer.parseInt(day);
        int year1 = Integer.parseInt(year);
        int month1 = Integer.parseInt(month);
        boolean isYearEqual = false;
        boolean isMonthEqual = false;
        int currentDay = cDay;
        // Set when the year is before the current one, which allows the whole month.
        if (year1 < cYear) {
            isYearEqual = true;
        }
        // Compares only the month number, not the year, so an earlier month number also allows the
        // whole month.
        if( month1 < cMonth){
            isMonthEqual = true;
        }
        List<String> dayList = new ArrayList<>();
        // The switch uses the month string itself, so a padded value such as "01" matches no case
        // and returns an empty list.
        switch (month) {
            case "1":
            case "3":
            case "5":
            case "7":
            case "8":
            case "10":
            case "12":
                setDayListWithYearMonth(isYearEqual, isMonthEqual, day1, dayList, 31);
                break;
            case "2":
                if (isLeapYear(Integer.parseInt(year))) {
                    setDayListWithYearMonth(isYearEqual, isMonthEqual, day1, dayList, 29);
                } else {
                    setDayListWithYearMonth(isYearEqual, isMonthEqual, day1, dayList, 28);
                }
                break;
            case "4":
            case "6":
            case "9":
            case "11":
                setDayListWithYearMonth(isYearEqual, isMonthEqual, day1, dayList, 30);
                break;
        }
        return dayList;
    }

    /**
     * The int named currentDay here is the month length passed by getDayList. If either flag is
     * set, the list runs 1 to that length; otherwise it stops at today's day. For example, if
     * today is day 15 of the month, getDayList("", "", "") returns "1" to "15".
     */
    private static void setDayListWithYearMonth(boolean isYearEqual, boolean isMonthEqual, int day1, List<String> dayList, int currentDay) {
        if (isYearEqual) {
            for (int i = 1; i <= currentDay; i++) {
                dayList.add("" + i);
            }
        } else if(isMonthEqual){
            for (int i = 1; i <= currentDay; i++) {
                dayList.add("" + i);
            }
        }
        else {
            for (int i = 1; i <= cDay; i++) {
                dayList.add("" + i);
            }
        }
    }

    /**
     * Lists years from year1 (or the default start year when year1 is empty) up to the current
     * year, and returns an empty list when the start is later than the current year; a non-numeric
     * start throws NumberFormatException.
     */
    public static List<String> getYearList(String year1) {
        refreshToday();
        List<String> list = new ArrayList<>();
        String startYear1 = startYear;
        if (!TextUtils.isEmpty(year1)) {
            startYear1 = year1;
        }
        int start = Integer.parseInt(startYear1);
        if (start <= cYear) {
            for (int i = start; i <= cYear; i++) {
                list.add("" + i);
            }
        }
        return list;
    }

    public static List<String> getMonthList(String year, String month) {
        refreshToday();
        List<String> list = new ArrayList<>();
        String year1 = "" + cYear;
        if (!TextUtils.isEmpty(year)) {
            year1 = year;
        }
        String month1 = "" + cMonth;
        if (!TextUtils.isEmpty(month)) {
            month1 = month;
        }
        int month0 = Integer.parseInt(month1);
        int year0 = Integer.parseInt(year1);

        // A past year gives all 12 months. The current year gives 1 to the current month, but only
        // if the given month is not past it. A future year gives an empty list.
        if (year0 < cYear) {
            for (int i = 1; i <= 12; i++) {
                list.add("" + i);
            }
        } else if (year0 == cYear) {
            if (month0 <= cMonth) {
                for (int i = 1; i <= cMonth; i++) {
                    list.add("" + i);
                }
            }
        }
        return list;
    }

    /**
     * Returns "00" to "23", padding single digits with a leading zero.
     */
    public static List<String> getHourList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String str = i + "";
            if (str.length() == 1) {
                str = "0" + i;
            }
            list.add(str);
        }
        return list;
    }

    public static List<String> getMinList(String s) {
        //不考虑上一次选择的时间点
        List<String> list = new ArrayList<>();
        // Gives six entries in steps of ten: "00", "10", "20", "30", "40" and "50".
        for (int i = 0; i < 6; i++) {
            int time = 10 * i;
            String str = time + "";
            if (time == 0) {
                str = "00";
            } else if (time <= 10) {
                str = "10";
            } else if (time <= 20) {
                str = "20";
            } else if (time <= 30) {
                str = "30";
            } else if (time <= 40) {
                str = "40";
            } else if (time <= 50) {
                str = "50";
            }
            if (str.length() == 1) {
                str = "0" + i;
            }
            list.add(str);
        }
        return list;
    }

    /**
     * True for the seven months that have 31 days.
     */
    public static boolean isBigMonth(int month) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return true;
        }
        return false;
    }
}
