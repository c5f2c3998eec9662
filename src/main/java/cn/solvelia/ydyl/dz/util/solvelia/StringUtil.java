/*
 * String helpers: a non-empty check that also rejects the text "null", truncation with an
 * ellipsis, and removal of HTML tags together with every whitespace character.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 判断是不是为空
	 * 
	 */
	public static boolean isNotNull(String vals) {
		// Returns true only for non-null, non-empty text that is not "null" in any letter case.
		// For example, "NULL" gives false and " " gives true.
		if (vals != null && !vals.equals("") && !vals.toLowerCase().equals("null")) {
			return true;
		}
		return false;
	}

	public static String FormateToDot(String s, int numb) {
		// Example: ("abcdef", 3) gives "abc...", while a string no longer than numb is returned
		// unchanged. A null s throws.
		return s.length() > numb ? s.substring(0, numb) + "..." : s;
	}

	public static String delHTMLTag(String htmlStr) {
		if (htmlStr == null)
			return "";
		// Script and style blocks are removed with their contents before the generic tag pass, so
		// their code does not survive as text.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		// Removes every whitespace character, including spaces inside the text. For example, "a
		// b\n" becomes "ab".
		return htmlStr.replaceAll("\\s*|\t|\r|\n", "").trim();
	}

}
