package cn.solvelia.ydyl.dz.data.entity;

/**
 * 排队叫号的科室(PDJHSearchDepartmentsByHospitalId 的 data.DATA.RECORD)
 */
public class LineCallnumberRecollectionsEntity {

	private String ksdm; // 科室代码
	private String ksmc; // 科室名称

	public String getKSDM() {
		return ksdm;
	}

	public void setKSDM(String ksdm) {
		this.ksdm = ksdm;
	}

	public String getKSMC() {
		return ksmc;
	}

	public void setKSMC(String ksmc) {
		this.ksmc = ksmc;
	}
}
