/*
 * Maps each Chinese character to the first letter of its pinyin by turning it into a GB2312
 * zone-position code and finding which letter range holds it; ASCII and anything not found pass
 * through unchanged.
 */
package cn.solvelia.ydyl.dz.util.normal;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母(按GB2312一级汉字的区位码段), 用于按拼音搜索联系人
 */
public class PinyinUtil {

	// 各声母在GB2312一级汉字中开始的区位码, 最后一个是一级汉字的结束
	private static final int[] AREA_CODES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * 23 letters for 24 boundaries, so AREA_CODES[i + 1] in the loop never goes out of range.
	 */
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * 取拼音首字母, 如 "张三" 得 "ZS"; 非汉字原样保留, 二级汉字等查不到的字也原样保留
	 */
	public static String getPinYin(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x80) {
				sb.append(c);
			} else {
				char letter = getFirstLetter(c);
				sb.append(letter != 0 ? letter : c);
			}
		}
		return sb.toString();
	}

	private static char getFirstLetter(char c) {
		byte[] bytes;
		try {
			// GBK 兼容 GB2312 的编码, 各平台都有
			bytes = String.valueOf(c).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		// 只认 GB2312 区的双字节(两个字节都在 0xA1-0xFE)
		if (bytes.length != 2 || (bytes[0] & 0xff) < 0xa1 || (bytes[1] & 0xff) < 0xa1) {
			return 0;
		}
		// Zone times 100 plus position: bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601, the first range,
		// so 'A'.
		int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
				return LETTERS[i];
			}
		}
		return 0;
	}
}
