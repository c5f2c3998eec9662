package cn.solvelia.ydyl.dz.data.entity;

/**
 * 咨询医生表单的一项：标题和填写的内容
 */
public class ConsultDoctorEntity {

	private String title; // 标题
	private String content; // 内容，未填写时为 null 或 ""
	private int key; // 编辑该项时用的请求码

	public ConsultDoctorEntity(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public ConsultDoctorEntity(String title, String content, int key) {
		this.title = title;
		this.content = content;
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getKey() {
		return key;
	}
}
