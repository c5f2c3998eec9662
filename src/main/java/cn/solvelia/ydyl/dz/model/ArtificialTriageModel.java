/*
 * Holds the title and phone number of one hospital's triage desk. The phone is a String, so
 * leading zeros and separators are kept as given.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 人工分诊：医院分诊电话信息(GetHospitalTriPhoneByToken 的 data)
 */
public class ArtificialTriageModel {

	private String triageTitle; // 分诊台名称
	private String triagePhone; // 分诊台电话

	public String getTriageTitle() {
		return triageTitle;
	}

	public void setTriageTitle(String triageTitle) {
		this.triageTitle = triageTitle;
	}

	public String getTriagePhone() {
		return triagePhone;
	}

	public void setTriagePhone(String triagePhone) {
		this.triagePhone = triagePhone;
	}
}
