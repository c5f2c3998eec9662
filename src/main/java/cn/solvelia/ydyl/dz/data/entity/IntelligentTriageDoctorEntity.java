package cn.solvelia.ydyl.dz.data.entity;

/**
 * 智能分诊医生(GetDoctorListByDept2ID 的 data)
 */
public class IntelligentTriageDoctorEntity {

	private String doctorcode; // 医生代码
	private String doctorname; // 姓名
	private String profession; // 职称
	private String worktime; // 出诊时间
	private String remark; // 简介

	public String getDoctorcode() {
		return doctorcode;
	}

	public void setDoctorcode(String doctorcode) {
		this.doctorcode = doctorcode;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
