/*
 * One queue entry on the service page, pairing the currently called number with the card number
 * and card type it belongs to. All three are unparsed Strings.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的排队信息(GetNewService 的 pdxx)
 */
public class ServicepdxxEntity {

	private String hy; // 当前叫号
	private String medicalcardno; // 就诊卡号
	private String medicalcardtype; // 卡类型

	public String getHy() {
		return hy;
	}

	public void setHy(String hy) {
		this.hy = hy;
	}

	public String getMedicalcardno() {
		return medicalcardno;
	}

	public void setMedicalcardno(String medicalcardno) {
		this.medicalcardno = medicalcardno;
	}

	public String getMedicalcardtype() {
		return medicalcardtype;
	}

	public void setMedicalcardtype(String medicalcardtype) {
		this.medicalcardtype = medicalcardtype;
	}
}
