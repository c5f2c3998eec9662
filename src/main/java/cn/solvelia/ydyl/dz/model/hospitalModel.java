/*
 * Serializable bean for one hospital in a schedule template, with its ID and name. The fixed
 * serialVersionUID of 1 keeps serialized copies readable only as long as the fields stay
 * compatible.
 */
package cn.solvelia.ydyl.dz.model;

import java.io.Serializable;

/**
 * 号源模板里的医院
 */
public class hospitalModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospitalid; // 医院ID
	private String hospitalname; // 医院名称

	public String getHospitalid() {
		return hospitalid;
	}

	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
}
