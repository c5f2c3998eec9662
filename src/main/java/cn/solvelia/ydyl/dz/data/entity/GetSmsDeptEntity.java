/*
 * Holds one department record taken from a JSON object's SN and Name keys by parseEntity, with
 * getters and setters for the two strings.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsDeptEntity extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	// 科室代码
	private String mSn;
	// 科室名称
	private String mName = "";

	public String getSn() {
		return mSn;
	}

	public void setSn(String sn) {
		mSn = sn;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	@Override
	public void parseEntity(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		if (!obj.isNull("SN")) {
			mSn = obj.getString("SN");
		}
		if (!obj.isNull("Name")) {
			mName = obj.getString("Name");
		}
	}

}
