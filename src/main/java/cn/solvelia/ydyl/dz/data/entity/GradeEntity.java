/*
 * Holds one grade record parsed from a JSON object's Name and GradeSN keys, plus a checked flag
 * that parsing never touches and only setChecked changes.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：<类型班级实体></br>
 * 
 */
public class GradeEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 班级名称
	private String mName = "";
	// 班级代码
	private String mGradeSN = "";
	// 是否选中
	private boolean mChecked;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getGradeSN() {
		return mGradeSN;
	}

	public void setGradeSN(String gradeSN) {
		mGradeSN = gradeSN;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	@Override
	public void parseEntity(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		if (!obj.isNull("Name")) {
			mName = obj.getString("Name");
		}
		if (!obj.isNull("GradeSN")) {
			mGradeSN = obj.getString("GradeSN");
		}
	}
}
