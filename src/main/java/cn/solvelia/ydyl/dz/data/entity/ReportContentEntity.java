package cn.solvelia.ydyl.dz.data.entity;

/**
 * 报告解读内容(GetReadReport 的 data)
 */
public class ReportContentEntity {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
