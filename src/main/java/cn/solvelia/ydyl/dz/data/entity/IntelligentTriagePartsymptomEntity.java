package cn.solvelia.ydyl.dz.data.entity;

/**
 * 身体部位的症状(GetDodyPartMptomByPartID 的 data)
 */
public class IntelligentTriagePartsymptomEntity {

	private String id;
	private String name; // 症状名称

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
