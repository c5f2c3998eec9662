/*
 * One satisfaction-rating entry on the service page, with its id, hospital name and an appraise
 * flag. The flag is kept as a String, so any check on it is a text comparison that must allow for
 * null.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的满意度评价(GetNewService 的 mydpj)
 */
public class ServiceMydpjEntitiy {

	private String id;
	private String hospitalname; // 医院名称
	private String appraiseflag; // "1" 可评价

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getAppraiseflag() {
		return appraiseflag;
	}

	public void setAppraiseflag(String appraiseflag) {
		this.appraiseflag = appraiseflag;
	}
}
