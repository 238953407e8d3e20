/*
 * Time checks for ad scheduling. complerTime tells whether an end timestamp has passed, and
 * isPlayTime whether the current clock time is inside an HH:mm-HH:mm window. Both rely on
 * belongCalendar overloads that compare with strict before/after.
 */
package com.tallanor.cpt_advert.AdUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能说明：用于广告活动时间判断
 */
public class TimeDeal {

	/**
	 * 根据传入的endTime判断是否过期
	 */
	public static boolean complerTime(String endTime) throws ParseException {
		boolean below = true;
		// Every T becomes a space and any fraction after the last dot is cut off, so
		// yyyy-MM-ddTHH:mm:ss.fff input fits the yyyy-MM-dd HH:mm:ss pattern. Input that still
		// does not fit throws ParseException to the caller.
		endTime=endTime.replaceAll("T", " ");
		int point = endTime.lastIndexOf(".");
		if (point > 0) {
			endTime = endTime.substring(0, point);
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting and then parsing the current time truncates it to whole seconds, so both
		// sides compare at the same precision.
		Date nowDate = df.parse(df.format(System.currentTimeMillis()));
		Date inputDate = df.parse(endTime);
		// True only when now is strictly after the end time; in the same second the result is
		// false.
		below = belongCalendar(nowDate, inputDate);
		return below;
	}

	/**
	 * 有效播放时间段过滤器
	 */
	public static boolean isPlayTime(String sAdTime){
		try {
			List<String> timeStrings = new ArrayList<String>();

			// The first 11 characters, such as "08:00-20:00", form the window. A shorter string
			// throws, and the method returns false.
			String sTime = sAdTime.substring(0, 11);

			timeStrings.add(sTime);

			if (timeStrings.size() < 1) {
				return true;
			}
	
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式
			Date now = new Date();
			// Hours and minutes are parsed on the same base day as the window ends, so only clock
			// times are compared. For example, 8:05 becomes "8:5", which parses as 08:05.
			Date toDaydate = df.parse(now.getHours() + ":" + now.getMinutes());// new
																				// Date()为获取当前系统时间
	
			for (String temp : timeStrings) {
				String[] endDate = temp.split("-");
				if (null != endDate && endDate.length == 2) {
					// A window whose end is earlier than its start contains no time, and the exact
					// start or end minute counts as outside.
					if (belongCalendar(toDaydate, df.parse(endDate[0]), df.parse(endDate[1]))) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 判断时间是否在时间段内
	 */
	public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
		Calendar date = Calendar.getInstance();
		date.setTime(nowTime);
		Calendar begin = Calendar.getInstance();
		begin.setTime(beginTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		// Both bounds are exclusive.
		if (date.after(begin) && date.before(end)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断时间是否晚于其它时间
	 */
	public static boolean belongCalendar(Date nowTime, Date endTime) {
		Calendar date = Calendar.getInstance();
		date.setTime(nowTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		// Equal times return false.
		if (date.after(end)) {
			return true;
		} else {
			return false;
		}
	}
}
