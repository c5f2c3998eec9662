/*
 * Names one hospital where a medical card can be issued, with its display name and the code that
 * identifies it.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 可办医联卡的医院(GetMedicalCardHospitalList 的 data)
 */
public class HospitalMessage {

	private String name; // 医院名称
	private String code; // 医院代码

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
