/*
 * Serializable bean holding one doctor's ID and name. serialVersionUID is fixed at 1, so
 * serialized copies stay readable only while the fields keep compatible types.
 */
package cn.solvelia.ydyl.dz.model;

import java.io.Serializable;

/**
 * 号源模板里的医生
 */
public class DoctorResourceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String doctorid; // 医生ID
	private String name; // 医生姓名

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
