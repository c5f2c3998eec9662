package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人的一位亲属(PersonEntity 的 PersonList 的一项)：称谓和手机号
 */
public class RelationEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 称谓，如"父亲"
	private String mHeader = "";
	// 手机号
	private String mMobile = "";

	public String getHeader() {
		return mHeader;
	}

	public String getMobile() {
		return mMobile;
	}

	/**
	 * 两种写法的键都认，大写的后读，同时存在时以它为准。
	 */
	@Override
	public void parseEntity(String json) throws JSONException {
		JSONObject jobject = new JSONObject(json);
		if (!jobject.isNull("header")) {
			mHeader = jobject.getString("header");
		}
		if (!jobject.isNull("Header")) {
			mHeader = jobject.getString("Header");
		}
		if (!jobject.isNull("mobile")) {
			mMobile = jobject.getString("mobile");
		}
		if (!jobject.isNull("Mobile")) {
			mMobile = jobject.getString("Mobile");
		}
	}
}
