package cn.solvelia.ydyl.dz.data.entity;

/**
 * 按名称搜索/历史里的医院(hospitalcaher 表)
 */
public class AppointmentSelecthospitalEntity {

	private String hospitalcode; // 医院代码
	private String hospitalname; // 医院名称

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
}
