package cn.solvelia.ydyl.dz.util.solvelia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	// getDate 依次尝试的格式
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** 按格式显示日期, null 时为 "" */
	public static String dateFormate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 同 dateFormate */
	public static String dateTostring(Date date, String pattern) {
		return dateFormate(date, pattern);
	}

	/** 解析 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd", 解析不了时为 null */
	public static Date getDate(String s) {
		if (s == null) {
			return null;
		}
		s = s.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setLenient(false);
			try {
				return sdf.parse(s);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** 日期按 Calendar 字段加减, 如 rollDate(d, Calendar.DATE, 30) 为30天后 */
	public static Date rollDate(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}
}
