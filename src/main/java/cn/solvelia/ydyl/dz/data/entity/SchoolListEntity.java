package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 学校列表(QuerySchool 的 Data)
 */
public class SchoolListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SchoolEntity> mSchools = new ArrayList<SchoolEntity>();

	public List<SchoolEntity> getSchools() {
		return mSchools;
	}

	/**
	 * Data 是数组：[{"Name":"...","OrgCode":"..."},...]，每项交给 SchoolEntity 解析。
	 */
	@Override
	public void parseEntity(String jsonStr) throws JSONException {
		JSONArray jsArray = new JSONArray(jsonStr);
		for (int i = 0; i < jsArray.length(); i++) {
			SchoolEntity school = new SchoolEntity();
			school.parseEntity(jsArray.getString(i));
			mSchools.add(school);
		}
	}
}
