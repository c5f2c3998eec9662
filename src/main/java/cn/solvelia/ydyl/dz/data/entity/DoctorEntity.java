/*
 * Holds one doctor's SN, name, department name, a flag and two more strings, sgrade and scontent,
 * all filled by parseEntity from a JSON object whose lowercase keys mostly differ from the field
 * names.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// 医生SN
	private String mSN = "";
	// 姓名
	private String mUserName = "";
	//职称
	private String sgrade;
	//擅长
	private String scontent;
	// 科室名字
	private String mSection = "";
	
	/**
	 * Taken from the ischeck key as raw text; it starts null, unlike mSN, mUserName and mSection,
	 * which start empty.
	 */
	private String mflag;
	/**
	 * The keys sn, docname and depname fill mSN, mUserName and mSection; a key that is missing or
	 * JSON null leaves its field as before, so mflag, sgrade and scontent can stay null.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject json = new JSONObject(responseText);
		
		if (json.isNull("sn") == false) {
			mSN = json.getString("sn");
		}
		if (json.isNull("docname") == false) {
			mUserName = json.getString("docname");
		}
		if (json.isNull("depname") == false) {
			mSection = json.getString("depname");
		}
		
		if (json.isNull("ischeck") == false) {
		mflag = json.getString("ischeck");
		}
		
		if (json.isNull("sgrade") == false) {
		sgrade = json.getString("sgrade");
		}
		
		if (json.isNull("scontent") == false) {
		scontent = json.getString("scontent");
		}
	}
	
	/**
	 * sgrade and scontent have getters but no setters, so parseEntity is the only place that
	 * assigns them.
	 */
	public String getSgrade() {
		return sgrade;
	}

	public String getScontent() {
		return scontent;
	}

public String getFlag() {
	return mflag;
}

	public void setFlag(String mflag) {
		this.mflag = mflag;
	}

	public String getSN() {
		return mSN;
	}

	public void setSN(String mSN) {
		this.mSN = mSN;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getSection() {
		return mSection;
	}

	public void setSection(String mSection) {
		this.mSection = mSection;
	}
}
