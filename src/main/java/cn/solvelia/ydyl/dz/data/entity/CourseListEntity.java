/*
 * Builds CourseEntity objects from a JSON array, one per element in array order, each filled by
 * CourseEntity.parseEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CourseListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CourseEntity> mCourses = new ArrayList<CourseEntity>();

	public List<CourseEntity> getCourses() {
		return mCourses;
	}

	/**
	 * The list is never cleared, so each call appends; if an element fails to parse, courses
	 * before it stay in the list.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONArray jobj = new JSONArray(responseText);
		for (int i = 0; i < jobj.length(); i++) {
			CourseEntity obj = new CourseEntity();
			String course = jobj.getString(i);
			obj.parseEntity(course);
			mCourses.add(obj);
		}
	}
}
