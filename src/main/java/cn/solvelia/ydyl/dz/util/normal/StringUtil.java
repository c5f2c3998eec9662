/*
 * Static string helpers that each stand alone, sharing only the compiled mobile-number pattern;
 * none keeps other state.
 */
package cn.solvelia.ydyl.dz.util.normal;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	// 手机号: 1开头的11位数字, 第二位3-9
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/** null 或长度为0 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null 或去掉首尾空白后为空 */
	public static boolean isTrimEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 是否为手机号码 */
	public static boolean isMobilPhoneNumber(Context context, String s) {
		// Surrounding spaces are trimmed first, so " 13800000000 " matches.
		return s != null && MOBILE_PATTERN.matcher(s.trim()).matches();
	}

	/** URL编码(UTF-8), null 时为 "" */
	public static String getEncoder(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * 搜索文字转为过滤用的正则: 名称中包含该文字即匹配(整串匹配、文字本身不作正则),
	 * 空文字返回 ""
	 */
	public static String getPatterString(String s) {
		if (isTrimEmpty(s)) {
			return "";
		}
		// Pattern.quote makes characters like . or * literal, and the outer .* lets matches()
		// accept the text anywhere: "a.b" gives .*\Qa.b\E.*.
		return ".*" + Pattern.quote(s.trim()) + ".*";
	}

	/** 是否含有汉字 */
	public static boolean isChinese(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(s.charAt(i));
			// Checks one char at a time, so only ideographs inside the Basic Multilingual Plane
			// are seen.
			if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
				return true;
			}
		}
		return false;
	}

	/** 全角转半角 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000 is the full-width space; U+FF01 to U+FF5E map to ASCII 0x21 to 0x7E by
			// subtracting 0xFEE0, so U+FF21 becomes 'A' (0x41).
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/** 精确乘法, null 当作 0 */
	public static Double mul(Double v1, int v2) {
		// Double.toString gives the shortest decimal form, so BigDecimal works on 0.1 rather than
		// its binary expansion; add(0.1, 0.2) returns 0.3 where plain addition gives
		// 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1 == null ? 0 : v1));
		return b1.multiply(new BigDecimal(v2)).doubleValue();
	}

	/** 精确加法, null 当作 0 */
	public static Double add(Double v1, Double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1 == null ? 0 : v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2 == null ? 0 : v2));
		return b1.add(b2).doubleValue();
	}
}
