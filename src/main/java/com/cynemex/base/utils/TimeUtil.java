/*
 * Formats millisecond timestamps as text in the device's default time zone; format and getStrTime2
 * give identical output.
 */
package com.cynemex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示: 参数为毫秒时间戳
 */
public class TimeUtil {

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String format(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String formatDate(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String getStrTime2(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	private static String format(long time, String pattern) {
		// A new SimpleDateFormat is made per call because that class is not thread-safe to share.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
