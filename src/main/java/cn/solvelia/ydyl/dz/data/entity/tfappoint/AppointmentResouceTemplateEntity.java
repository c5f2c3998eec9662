/*
 * The resource template inside a reservation: start and end times as text, plus nested hospital,
 * second-level department and doctor records. The hospital and doctor types are small static
 * nested classes that carry only these few fields.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 预约记录里的号源模板：就诊时段和医院、科室、医生。
 * 时间格式为 yyyy/MM/dd HH:mm。
 */
public class AppointmentResouceTemplateEntity {

	/**
	 * Times are stored unparsed, so any parser must use the yyyy/MM/dd HH:mm pattern. Nothing here
	 * checks that timeend comes after timestart.
	 */
	private String timestart; // 开始时间
	private String timeend; // 结束时间
	private Hospital hospital; // 医院
	private AppointmentDeptL2Entity deptl2; // 二级科室
	private Doctor doctor; // 医生

	public String getTimestart() {
		return timestart;
	}

	public void setTimestart(String timestart) {
		this.timestart = timestart;
	}

	public String getTimeend() {
		return timeend;
	}

	public void setTimeend(String timeend) {
		this.timeend = timeend;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public AppointmentDeptL2Entity getDeptl2() {
		return deptl2;
	}

	public void setDeptl2(AppointmentDeptL2Entity deptl2) {
		this.deptl2 = deptl2;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	/**
	 * 号源所在医院
	 */
	public static class Hospital {

		/**
		 * These names are camelCase (hospitalId, hospitalName), unlike hospitalid in
		 * AppointmentHospitalEntity, so the two hospital types are not interchangeable.
		 */
		private String hospitalId; // 医院ID
		private String hospitalName; // 医院名称

		public String getHospitalId() {
			return hospitalId;
		}

		public void setHospitalId(String hospitalId) {
			this.hospitalId = hospitalId;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}
	}

	/**
	 * 号源的医生
	 */
	public static class Doctor {

		private String doctorName; // 医生姓名

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}
	}
}
