package cn.solvelia.ydyl.dz.data.entity;

/**
 * 智能分诊：科室所在的医院和二级科室(GetHospitalAndDeptAndDoctorByDeptID 的 data)
 */
public class IntelligentTriageDeptDetailEntity {

	private String hospitalcode; // 医院代码
	private String hospitalname; // 医院名称
	private String dept2code; // 二级科室代码
	private String dept2name; // 二级科室名称
	private String doctorcount; // 医生人数

	public String getHospitalcode() {
		return hospitalcode;
	}

	public void setHospitalcode(String hospitalcode) {
		this.hospitalcode = hospitalcode;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getDept2code() {
		return dept2code;
	}

	public void setDept2code(String dept2code) {
		this.dept2code = dept2code;
	}

	public String getDept2name() {
		return dept2name;
	}

	public void setDept2name(String dept2name) {
		this.dept2name = dept2name;
	}

	public String getDoctorcount() {
		return doctorcount;
	}

	public void setDoctorcount(String doctorcount) {
		this.doctorcount = doctorcount;
	}
}
