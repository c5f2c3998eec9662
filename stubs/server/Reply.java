// Server stand-in: a reply and the envelopes the app's clients parse (platform, encrypted platform, HttpManager, raw).
package server;

import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class Reply {

	static final String JSON_TYPE = "application/json; charset=UTF-8";

	final int status;
	final String contentType;
	final byte[] body;

	Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	static Reply text(int status, String contentType, String text) {
		return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	/** 平台接口(HttpClientForPlatformUtil)成功：{"code":"0","data":...,"header":{"errreason":""}} */
	static Reply platform(Object data) {
		return text(200, JSON_TYPE, platformBody(data, null));
	}

	/** 平台接口失败：code 不为 "0"，客户端把 header.errreason 显示给用户 */
	static Reply platformFail(String reason) {
		return text(200, JSON_TYPE, platformBody(null, reason));
	}

	/** 加密的平台接口(HttpClientSSForPlatformUtil)：同样的正文前加 "taivexapp" 后用应用的 CryptoTools 加密 */
	static Reply platformSS(Object data) {
		return encrypted(platformBody(data, null));
	}

	static Reply platformSSFail(String reason) {
		return encrypted(platformBody(null, reason));
	}

	/** HttpManager 接口(BaseEntity)成功：{"Code":0,"ErrReason":"","ServerCurTicks":毫秒,"Data":...} */
	static Reply entity(Object data) {
		return text(200, JSON_TYPE, entityBody(0, "", data));
	}

	static Reply entityFail(int code, String reason) {
		return text(200, JSON_TYPE, entityBody(code, reason, null));
	}

	/** HttpClientUtil 的 si/... 接口：正文原样交给页面 */
	static Reply raw(Object json) {
		return text(200, JSON_TYPE, json instanceof String ? (String) json : JSON.toJSONString(json));
	}

	static Reply html(String html) {
		return text(200, "text/html; charset=UTF-8", html);
	}

	static Reply png(byte[] png) {
		return new Reply(200, "image/png", png);
	}

	static Reply notFound(String what) {
		return text(404, "text/plain; charset=UTF-8", "Not found: " + what + "\n");
	}

	private static String platformBody(Object data, String reason) {
		JSONObject header = new JSONObject();
		header.put("errreason", reason == null ? "" : reason);
		JSONObject obj = new JSONObject(true);
		obj.put("code", reason == null ? "0" : "1");
		obj.put("data", data);
		obj.put("header", header);
		return JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue);
	}

	private static String entityBody(int code, String reason, Object data) {
		JSONObject obj = new JSONObject(true);
		obj.put("Code", code);
		obj.put("ErrReason", reason);
		obj.put("ServerCurTicks", System.currentTimeMillis());
		obj.put("Data", data);
		return JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue);
	}

	private static Reply encrypted(String body) {
		try {
			return text(200, "text/plain; charset=UTF-8", CryptoTools.getIntance().encode("taivexapp" + body));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("CryptoTools.encode", e);
		}
	}
}
