/*
 * A bookable doctor with id, name, grade, working time, description and an availability flag, plus
 * nested hospital and second-level department records. The nested objects are held by reference
 * and start null. Code that reads getHospital().getHospitalname() must therefore handle a doctor
 * whose hospital was never set.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 可预约的医生(FindDoctorSS、SearchAppointmentInfoSS 的 data)
 */
public class AppointmentDoctorInfoEntity1 {

	private String doctorId; // 医生ID
	private String name; // 姓名
	private String professionalGrade; // 职称
	private String workTime; // 出诊时间
	private String description; // 简介
	/**
	 * Kept as text rather than a boolean, so availability checks are String comparisons and must
	 * allow for null.
	 */
	private String available; // "1" 有号
	private AppointmentHospitalEntity hospital; // 所在医院
	private AppointmentDeptL2Entity deptL2; // 所在二级科室

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfessionalGrade() {
		return professionalGrade;
	}

	public void setProfessionalGrade(String professionalGrade) {
		this.professionalGrade = professionalGrade;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public AppointmentHospitalEntity getHospital() {
		return hospital;
	}

	public void setHospital(AppointmentHospitalEntity hospital) {
		this.hospital = hospital;
	}

	public AppointmentDeptL2Entity getDeptL2() {
		return deptL2;
	}

	public void setDeptL2(AppointmentDeptL2Entity deptL2) {
		this.deptL2 = deptL2;
	}
}
