/*
 * Formats millisecond or second timestamps and minute counts into display strings; every date path
 * goes through longToString, which uses the default time zone.
 */
package com.duowan.tqyx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 毫秒时间转为日期，hasTime 为 true 时带时分
	 */
	public static String TransTime(long time, boolean hasTime) {
		return longToString(time, hasTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
	}

	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/**
	 * 剩余分钟数转为“X天X小时X分钟”
	 */
	public static String getRestTime(long minutes) {
		// For 1500 minutes: 1500/1440 = 1 day, 60/60 = 1 hour, 0 minutes, giving 1天1小时0分钟. Leading
		// units that are zero are dropped.
		long day = minutes / (24 * 60);
		long hour = minutes % (24 * 60) / 60;
		long minute = minutes % 60;
		if (day > 0) {
			return day + "天" + hour + "小时" + minute + "分钟";
		}
		if (hour > 0) {
			return hour + "小时" + minute + "分钟";
		}
		return minute + "分钟";
	}

	/**
	 * 起止时间（秒）转为“yyyy.MM.dd - yyyy.MM.dd”
	 */
	public static String parseReadableTimeDuring(long startTime, long endTime) {
		// The inputs are in seconds, so they are multiplied by 1000 to get the milliseconds Date
		// expects.
		return longToString(startTime * 1000L, "yyyy.MM.dd") + " - " + longToString(endTime * 1000L, "yyyy.MM.dd");
	}
}
