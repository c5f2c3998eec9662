package cn.solvelia.ydyl.dz.data.entity;

/**
 * 按名称搜索/历史里的医生(doctorcaher 表)
 */
public class AppointmentSelectdoctorEntity {

	private String hospitalcode; // 医院代码
	private String hospitalname; // 医院名称
	private String dept1code; // 一级科室代码
	private String dept1name; // 一级科室名称
	private String dept2name; // 二级科室名称
	private String doctorcode; // 医生代码
	private String doctorname; // 医生姓名
	private String professionalgrade; // 职称
	private String worktime; // 出诊时间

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

	public String getDept1code() {
		return dept1code;
	}

	public void setDept1code(String dept1code) {
		this.dept1code = dept1code;
	}

	public String getDept1name() {
		return dept1name;
	}

	public void setDept1name(String dept1name) {
		this.dept1name = dept1name;
	}

	public String getDept2name() {
		return dept2name;
	}

	public void setDept2name(String dept2name) {
		this.dept2name = dept2name;
	}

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

	public String getProfessionalgrade() {
		return professionalgrade;
	}

	public void setProfessionalgrade(String professionalgrade) {
		this.professionalgrade = professionalgrade;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
}
