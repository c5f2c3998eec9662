/*
 * Holds one record parsed from a JSON object's Name, ClassSN and ClassId keys, plus a checked flag
 * that parsing never sets.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：<类型教室实体></br>
 * 
 */
public class JlassEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 名称
	private String mName = "";
	// 代码
	private String mClassSN = "";
	// 是否选中
	private boolean mChecked;
	
	/**
	 * Like the other two strings it defaults to empty, so an item without a ClassId key yields ""
	 * rather than null.
	 */
	private String mClassId = "";

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getClassSN() {
		return mClassSN;
	}

	public void setClassSN(String classSN) {
		mClassSN = classSN;
	}

	public String getClassId() {
		return mClassId;
	}

	public void setClassId(String classId) {
		mClassId = classId;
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
		if (!obj.isNull("ClassSN")) {
			mClassSN = obj.getString("ClassSN");
		}
		if (!obj.isNull("ClassId")) {
			mClassId = obj.getString("ClassId");
		}
	}
}
