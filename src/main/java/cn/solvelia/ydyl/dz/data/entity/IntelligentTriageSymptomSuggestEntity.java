package cn.solvelia.ydyl.dz.data.entity;

/**
 * 症状问答的建议(suggestlist)
 */
public class IntelligentTriageSymptomSuggestEntity {

	private String id;
	private String content; // 建议内容

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
