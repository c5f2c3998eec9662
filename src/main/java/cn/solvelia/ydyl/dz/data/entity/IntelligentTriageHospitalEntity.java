package cn.solvelia.ydyl.dz.data.entity;

/**
 * 智能分诊里可就诊的医院，由科室列表按医院代码归并而来
 */
public class IntelligentTriageHospitalEntity {

	private String hospitalcode; // 医院代码
	private String hospitalname; // 医院名称

	public IntelligentTriageHospitalEntity(String hospitalcode, String hospitalname) {
		this.hospitalcode = hospitalcode;
		this.hospitalname = hospitalname;
	}

	public String getHospitalcode() {
		return hospitalcode;
	}

	public String getHospitalname() {
		return hospitalname;
	}
}
