/*
 * Two static helpers for epoch milliseconds, both using the device's default time zone.
 */
package cn.solvelia.ydyl.dz.util.normal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/** 是否为今天(本地时区) */
	public static boolean isToday(long timeMillis) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		// Year and day of year must both match, so the same date a year apart is not today.
		return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
	}

	/** 按格式显示毫秒时间, 如 "HH:mm" */
	public static String getFormatTimeByTimeMillis(long timeMillis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
	}
}
