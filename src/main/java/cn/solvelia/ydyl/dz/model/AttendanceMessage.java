/*
 * String-only bean for one medical card and its holder. The type field decides how the other
 * fields are read: the hospital name and ylmemberId belong to a type "2" card, and any other type
 * is a social security card.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 就诊卡(GetMedicalCardYLNew 的 data)
 */
public class AttendanceMessage {

	private String medicalcardno; // 卡号
	/**
	 * Only the exact text "2" selects the first kind of card, so null, an empty string or "02" all
	 * count as the other kind.
	 */
	private String medicalcardtye; // 卡类型："2" 医联卡，其他为社保卡
	private String username; // 持卡人姓名
	private String idcard; // 身份证号
	private String hospitalname; // 医联卡所属医院
	private String ylmemberId; // 医联会员号

	public String getMedicalcardno() {
		return medicalcardno;
	}

	public void setMedicalcardno(String medicalcardno) {
		this.medicalcardno = medicalcardno;
	}

	public String getMedicalcardtye() {
		return medicalcardtye;
	}

	public void setMedicalcardtye(String medicalcardtye) {
		this.medicalcardtye = medicalcardtye;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getYlmemberId() {
		return ylmemberId;
	}

	public void setYlmemberId(String ylmemberId) {
		this.ylmemberId = ylmemberId;
	}
}
