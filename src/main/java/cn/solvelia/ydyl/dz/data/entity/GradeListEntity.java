/*
 * Turns a JSON array of grade objects into a list of GradeEntity, one per element in array order,
 * each filled by GradeEntity.parseEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 说明：<类型班级列表实体></br>
 * 
 */
public class GradeListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled only by appending in parseEntity, so parsing twice into the same instance doubles the
	 * entries; getGrades hands out this same list, not a copy.
	 */
	private List<GradeEntity> mGrades = new ArrayList<GradeEntity>();

	public List<GradeEntity> getGrades() {
		return mGrades;
	}

	@Override
	public void parseEntity(String jsonStr) throws JSONException {
		// [{"Name":"高中1","GradeSN":"g1"},{"Name":"高中2","GradeSN":"g2"},......]
		JSONArray jsArray = new JSONArray(jsonStr);
		for (int i = 0; i < jsArray.length(); i++) {
			GradeEntity grade = new GradeEntity();
			String itemJson = jsArray.getString(i);
			grade.parseEntity(itemJson);
			mGrades.add(grade);
		}
	}

}
