/*
 * One headline item on the service page: an id, a title and HTML content, each stored and returned
 * unchanged by plain accessors.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的今日头条(GetNewService 的 jrtt)
 */
public class ServiceJrttEntity {

	private String id;
	private String title; // 标题
	private String content; // 内容(HTML)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
