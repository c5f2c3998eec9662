/*
 * A hospital open for appointments: id, name, level and address, all Strings stored unchanged. The
 * same type is nested in AppointmentDoctorInfoEntity1 as the doctor's hospital, so its fields also
 * describe where that doctor works.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 可预约的医院(GetAllHospitalSS 的 data)
 */
public class AppointmentHospitalEntity {

	private String hospitalid; // 医院ID
	private String hospitalname; // 医院名称
	private String hospitallevel; // 医院等级
	private String address; // 地址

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

	public String getHospitallevel() {
		return hospitallevel;
	}

	public void setHospitallevel(String hospitallevel) {
		this.hospitallevel = hospitallevel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
