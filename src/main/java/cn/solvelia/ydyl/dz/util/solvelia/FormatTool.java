/*
 * True only for a non-empty string of ASCII digits; signs, spaces, points and full-width digits
 * give false.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

/**
 * 格式判断
 */
public class FormatTool {

	/** 是否全是数字(不为空) */
	public static boolean isNumeric(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
