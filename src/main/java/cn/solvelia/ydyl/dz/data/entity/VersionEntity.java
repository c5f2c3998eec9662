/*
 * Parses a version-check reply into update type, package URL and memo. A key that is absent or
 * null leaves the field at its default of 0 or an empty string.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查结果(GetVersion 的 Data)
 */
public class VersionEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 更新类型：0 无新版本，1 强制更新，其他为可选更新
	private int mUpdateType;
	// 新版本安装包地址
	private String mUrl = "";
	// 更新说明，各条以 ; 分隔
	private String mMemo = "";

	public int getUpdateType() {
		return mUpdateType;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getMemo() {
		return mMemo;
	}

	/**
	 * 两种写法的键都认，大写的后读，同时存在时以它为准。
	 */
	@Override
	public void parseEntity(String json) throws JSONException {
		JSONObject jobject = new JSONObject(json);
		// Example: {"url":"a","Url":"b"} leaves mUrl as "b". If a type value is not numeric,
		// getInt throws JSONException, which ends the parse and leaves every later field at its
		// current value.
		if (!jobject.isNull("updatetype")) {
			mUpdateType = jobject.getInt("updatetype");
		}
		if (!jobject.isNull("UpdateType")) {
			mUpdateType = jobject.getInt("UpdateType");
		}
		if (!jobject.isNull("url")) {
			mUrl = jobject.getString("url");
		}
		if (!jobject.isNull("Url")) {
			mUrl = jobject.getString("Url");
		}
		if (!jobject.isNull("memo")) {
			mMemo = jobject.getString("memo");
		}
		if (!jobject.isNull("Memo")) {
			mMemo = jobject.getString("Memo");
		}
	}
}
