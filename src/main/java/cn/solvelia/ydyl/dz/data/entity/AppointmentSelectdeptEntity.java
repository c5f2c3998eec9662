package cn.solvelia.ydyl.dz.data.entity;

/**
 * 按名称搜索/历史里的科室(deptcaher 表)
 */
public class AppointmentSelectdeptEntity {

	private String hospitalcode; // 医院代码
	private String hospitalname; // 医院名称
	private String dept1code; // 一级科室代码
	private String dept1name; // 一级科室名称
	private String dept2name; // 二级科室名称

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
}
