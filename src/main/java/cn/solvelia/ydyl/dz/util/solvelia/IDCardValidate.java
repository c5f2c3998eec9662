package cn.solvelia.ydyl.dz.util.solvelia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 18位居民身份证号码校验
 */
public class IDCardValidate {

	// 省级行政区代码
	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91");
	// 前17位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和除11的余数对应的校验码
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码
	 * @return 有效时为 "", 否则为原因
	 */
	public static String idCardValidate(String idCard) throws ParseException {
		if (idCard == null || idCard.length() != 18) {
			return "身份证号码长度应该为18位。";
		}
		String body = idCard.substring(0, 17);
		if (!FormatTool.isNumeric(body)) {
			return "身份证号码前17位应该都是数字。";
		}
		if (!AREA_CODES.contains(body.substring(0, 2))) {
			return "身份证地区编码错误。";
		}
		// 出生日期
		String birth = body.substring(6, 14);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		Date birthday;
		try {
			birthday = sdf.parse(birth);
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		Calendar min = Calendar.getInstance();
		min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
		if (birthday.after(new Date()) || birthday.before(min.getTime())) {
			return "身份证生日不在有效范围。";
		}
		// 校验码
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		char check = CHECK_CODES[sum % 11];
		if (Character.toUpperCase(idCard.charAt(17)) != check) {
			return "身份证无效，不是合法的身份证号码。";
		}
		return "";
	}
}
