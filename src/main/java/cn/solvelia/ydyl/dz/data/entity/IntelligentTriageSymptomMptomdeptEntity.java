package cn.solvelia.ydyl.dz.data.entity;

/**
 * 建议就诊的科室(GetMptomdeptListByID 的 data)
 */
public class IntelligentTriageSymptomMptomdeptEntity {

	private String code; // 科室代码
	private String name; // 科室名称

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
