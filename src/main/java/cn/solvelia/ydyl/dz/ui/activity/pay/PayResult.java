/*
 * Parses a payment SDK result string of the form key={value};key={value} into its status and
 * result fields; memo is recognised only as a boundary.
 */
package cn.solvelia.ydyl.dz.ui.activity.pay;

/**
 * 支付宝 PayTask.pay() 的返回结果, 格式为 resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	/**
	 * Every key that can start the next field; getValue cuts a value off at the earliest of them.
	 */
	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/** 9000 支付成功, 8000 处理中, 6001 用户取消; 没有时为 null */
	public String getResultStatus() {
		return resultStatus;
	}

	/** 同步返回需要验证的信息; 没有时为 null */
	public String getResult() {
		return result;
	}

	// 取 key={...} 花括号里的值。值里可能有 ";" 或 "}", 所以取到下一个 ";键={" (或串尾) 前的最后一个 "}"
	private static String getValue(String raw, String key) {
		if (raw == null) {
			return null;
		}
		String head = key + "={";
		int from;
		if (raw.startsWith(head)) {
			from = 0;
		} else {
			from = raw.indexOf(";" + head);
			if (from < 0) {
				return null;
			}
			from++;
		}
		int begin = from + head.length();
		int end = raw.length();
		for (String k : KEYS) {
			int next = raw.indexOf(";" + k + "={", begin);
			if (next >= 0 && next < end) {
				end = next;
			}
		}
		// Example: for "resultStatus={9000};memo={};result={a}", begin is 14 and end is 19, the
		// last '}' before that is at 18, and the value is "9000".
		int close = raw.lastIndexOf('}', end - 1);
		// With no closing brace inside the span, the raw text up to the boundary is returned.
		if (close < begin) {
			return raw.substring(begin, end);
		}
		return raw.substring(begin, close);
	}
}
