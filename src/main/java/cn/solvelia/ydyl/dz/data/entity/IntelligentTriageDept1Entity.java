package cn.solvelia.ydyl.dz.data.entity;

/**
 * 智能分诊一级科室(GetTFDeptList 的 data)
 */
public class IntelligentTriageDept1Entity {

	private String id;
	private String name; // 科室名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
