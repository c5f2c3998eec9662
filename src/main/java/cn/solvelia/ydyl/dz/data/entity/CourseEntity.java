/*
 * Holds one department's numeric ID and name, filled by parseEntity from a JSON object with
 * CourseID and CourseName keys.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// 科室ID
	private long mCourseID;
	// 科室名字
	private String mCourseName = "";

	public long getCourseID() {
		return mCourseID;
	}

	public void setCourseID(long mCourseID) {
		this.mCourseID = mCourseID;
	}

	public String getCourseName() {
		return mCourseName;
	}

	public void setCourseName(String mCourseName) {
		this.mCourseName = mCourseName;
	}

	/**
	 * A missing or null key keeps the default, 0 for the ID and empty for the name; a CourseID
	 * that can't be read as a long makes getLong throw JSONException after the name is already
	 * set.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject json = new JSONObject(responseText);

		if (json.isNull("CourseName") == false) {
			mCourseName = json.getString("CourseName");
		}
		if (json.isNull("CourseID") == false) {
			mCourseID = json.getLong("CourseID");
		}
	}
}
