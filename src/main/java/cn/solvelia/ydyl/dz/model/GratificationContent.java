/*
 * String-only bean for one satisfaction review, holding five rating items and the free-text
 * comment. The ratings are text, not numbers, so any arithmetic needs parsing first, and a rating
 * that is missing stays null. For example, "4" and "5" must first become 4 and 5 before their
 * average of 4.5 can be worked out.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 满意度评价的各项得分和评语
 */
public class GratificationContent {

	private String hospitalconvenience; // 就医便捷
	private String hospitalenvironment; // 医院环境
	private String doctorattitude; // 医生态度
	private String hospitalservice; // 医院服务
	private String hospitalparkingm; // 停车
	private String contentevaluation; // 评价内容

	public String getHospitalconvenience() {
		return hospitalconvenience;
	}

	public void setHospitalconvenience(String hospitalconvenience) {
		this.hospitalconvenience = hospitalconvenience;
	}

	public String getHospitalenvironment() {
		return hospitalenvironment;
	}

	public void setHospitalenvironment(String hospitalenvironment) {
		this.hospitalenvironment = hospitalenvironment;
	}

	public String getDoctorattitude() {
		return doctorattitude;
	}

	public void setDoctorattitude(String doctorattitude) {
		this.doctorattitude = doctorattitude;
	}

	public String getHospitalservice() {
		return hospitalservice;
	}

	public void setHospitalservice(String hospitalservice) {
		this.hospitalservice = hospitalservice;
	}

	public String getHospitalparkingm() {
		return hospitalparkingm;
	}

	public void setHospitalparkingm(String hospitalparkingm) {
		this.hospitalparkingm = hospitalparkingm;
	}

	public String getContentevaluation() {
		return contentevaluation;
	}

	public void setContentevaluation(String contentevaluation) {
		this.contentevaluation = contentevaluation;
	}
}
