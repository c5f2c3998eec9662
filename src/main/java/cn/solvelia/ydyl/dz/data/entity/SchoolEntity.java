package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校(街道)：名称和机构代码
 */
public class SchoolEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 学校名称
	private String mName = "";
	// 机构代码
	private String mOrgCode = "";
	// 是否选中，只在界面上用
	private boolean mChecked;

	public String getName() {
		return mName;
	}

	public String getOrgCode() {
		return mOrgCode;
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
		if (!obj.isNull("OrgCode")) {
			mOrgCode = obj.getString("OrgCode");
		}
	}
}
