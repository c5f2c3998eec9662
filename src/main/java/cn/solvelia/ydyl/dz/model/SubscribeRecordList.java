/*
 * String-only bean for one appointment shown for satisfaction review: its id, hospital,
 * department, doctor and booking time, plus whether it has already been rated. Each instance holds
 * a single record.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 预约记录，用于满意度评价(GetTFReserveList 的 data)
 */
public class SubscribeRecordList {

	private String id;
	private String hospitalname; // 医院
	private String deptname; // 科室
	private String doctorname; // 医生
	private String submittime; // 预约时间
	/**
	 * Compared as text, where "0" marks a rated appointment. Check for null before calling equals
	 * on this field.
	 */
	private String appraiseflag; // "0" 已评价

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

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getAppraiseflag() {
		return appraiseflag;
	}

	public void setAppraiseflag(String appraiseflag) {
		this.appraiseflag = appraiseflag;
	}
}
