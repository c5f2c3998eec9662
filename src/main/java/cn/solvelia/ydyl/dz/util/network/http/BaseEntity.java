package cn.solvelia.ydyl.dz.util.network.http;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回实体的基类。HttpManager 的每个接口都用同一个信封返回：
 * {"Code":0,"ErrReason":"","ServerCurTicks":1700000000000,"Data":{...} 或 [...]}
 * Code 0 为成功，否则 ErrReason 是给用户看的原因；ServerCurTicks 是服务器当前时间（毫秒）；
 * Data 是接口数据（对象或数组，可为 null 或省略），只有 Data 部分交给子类的 parseEntity。
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mCode = -1;
	private String mErrReason = "";
	private long mServerCurTicks;

	public int getCode() {
		return mCode;
	}

	public String getErrReason() {
		return mErrReason;
	}

	public long getServerCurTicks() {
		return mServerCurTicks;
	}

	// 平台接口的 PersonEntity 由 fastjson 填充时用到
	public void setServerCurTicks(long serverCurTicks) {
		mServerCurTicks = serverCurTicks;
	}

	/**
	 * 解析 Data 部分，子类覆盖；BaseEntity 本身不带数据。
	 */
	public void parseEntity(String json) throws JSONException {
	}

	/**
	 * 解析整个信封，Data 存在且不为 null 时交给 parseEntity。
	 */
	void parseReply(String reply) throws JSONException {
		JSONObject obj = new JSONObject(reply);
		mCode = obj.getInt("Code");
		mErrReason = obj.optString("ErrReason", "");
		mServerCurTicks = obj.optLong("ServerCurTicks", 0L);
		if (!obj.isNull("Data")) {
			parseEntity(obj.get("Data").toString());
		}
	}
}
