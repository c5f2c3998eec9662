/*
 * One appointment record holding its identifiers, hospital, department, doctor, patient, card,
 * dates, pick-up password and three status values, plus the nested resource template. Every field
 * except the template is a String, and none has an initializer. Each setter stores its value
 * unchanged, so any field the reply lacked reads back as null. The status values are text codes
 * rather than numbers or booleans, so every test on them is a String comparison.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 预约记录(GetUserReservation 的 data.reservations，GetUserReservationCanCancelSSNew 等的 data)
 */
public class AppointmentReservationEntity {

	private String id; // 记录ID
	private String orderid; // 订单号
	private String resourceid; // 号源ID
	private String hospitalid; // 医院ID
	private String hospitalname; // 医院名称
	private String deptname; // 科室名称
	private String doctorname; // 医生姓名
	private String username; // 就诊人
	/**
	 * An unset field is null, not empty. A no-card test that checks only for "" would therefore
	 * miss a record whose card number was never set.
	 */
	private String medicinecardno; // 就诊卡号，空表示无卡(初诊)
	private String scheduledate; // 就诊日期
	private String submittime; // 提交时间
	private String takepassword; // 取号密码
	/**
	 * cancellable and cancelflag are set independently and nothing here keeps them in step. A
	 * record can hold "true" here while cancelflag is "0".
	 */
	private String cancellable; // "true" 可取消
	private String cancelflag; // "0" 已取消，"1" 可取消，"2" 已就诊，"3" 停诊
	private String appraiseflag; // "0" 已评价，"1" 未评价，"2" 不可评价
	/**
	 * Holds the slot's times and its nested hospital, department and doctor. These overlap the
	 * flat hospitalname, deptname and doctorname fields above, but the two sets are filled
	 * separately.
	 */
	private AppointmentResouceTemplateEntity resourcetemplate; // 号源模板

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMedicinecardno() {
		return medicinecardno;
	}

	public void setMedicinecardno(String medicinecardno) {
		this.medicinecardno = medicinecardno;
	}

	public String getScheduledate() {
		return scheduledate;
	}

	public void setScheduledate(String scheduledate) {
		this.scheduledate = scheduledate;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getTakepassword() {
		return takepassword;
	}

	public void setTakepassword(String takepassword) {
		this.takepassword = takepassword;
	}

	public String getCancellable() {
		return cancellable;
	}

	public void setCancellable(String cancellable) {
		this.cancellable = cancellable;
	}

	public String getCancelflag() {
		return cancelflag;
	}

	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}

	public String getAppraiseflag() {
		return appraiseflag;
	}

	public void setAppraiseflag(String appraiseflag) {
		this.appraiseflag = appraiseflag;
	}

	public AppointmentResouceTemplateEntity getResourcetemplate() {
		return resourcetemplate;
	}

	public void setResourcetemplate(AppointmentResouceTemplateEntity resourcetemplate) {
		this.resourcetemplate = resourcetemplate;
	}
}
