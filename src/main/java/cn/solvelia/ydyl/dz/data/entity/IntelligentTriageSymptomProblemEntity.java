package cn.solvelia.ydyl.dz.data.entity;

/**
 * 症状问答的问题(problemlist)
 */
public class IntelligentTriageSymptomProblemEntity {

	private String id;
	private String name; // 问题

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
