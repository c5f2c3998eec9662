// Server stand-in: one request as the app sent it (host prefix, path, GET query and POST form parameters, body).
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

	final String method;
	// 第一段路径，如 "bsoftnew"、"wcf3"、"ccbusiness"
	final String host;
	// 其余路径，如 "CheckPhoneCode"、"si/weather"
	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final byte[] body;
	final String contentType;

	Request(String method, String host, String path, String rawQuery, String contentType, byte[] body) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.contentType = contentType == null ? "" : contentType;
		this.body = body;
		parseInto(params, rawQuery);
		if (this.contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			parseInto(params, new String(body, StandardCharsets.UTF_8));
		}
	}

	/** 参数值，没有时为 "" */
	String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v.trim();
	}

	/** 参数值，名字不分大小写（各页面的 Token/token、Newsn/newsn 写法不一） */
	String paramAnyCase(String name) {
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue() == null ? "" : e.getValue().trim();
			}
		}
		return "";
	}

	private static void parseInto(Map<String, String> map, String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(key), decode(value));
		}
	}

	// 客户端有的编码有的不编码，解不开时按原样
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
