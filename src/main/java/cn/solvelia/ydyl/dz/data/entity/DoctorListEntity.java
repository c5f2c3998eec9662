/*
 * Parses a JSON object carrying an orgname string and a doclist array, keeping the organisation
 * name and turning each doclist element into a DoctorEntity through its parseEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DoctorEntity> mDoctors = new ArrayList<DoctorEntity>();
	private String mOrgName = "";

	public List<DoctorEntity> getDoctors() {
		return mDoctors;
	}

	public String getOrgName() {
		return mOrgName;
	}

	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject jop = new JSONObject(responseText);
		if (jop.isNull("orgname") == false) {
			mOrgName = jop.getString("orgname");
		}
		// A missing or null doclist returns early, with orgname already read and the doctor list
		// unchanged.
		if (jop.isNull("doclist")) {
			return;
		}
		JSONArray jsonData = jop.getJSONArray("doclist");
		// Doctors are appended to mDoctors in array order without clearing it first.
		for (int i = 0; i < jsonData.length(); i++) {
			DoctorEntity entity = new DoctorEntity();
			String item = jsonData.getString(i);
			entity.parseEntity(item);
			mDoctors.add(entity);
		}
	}
}
