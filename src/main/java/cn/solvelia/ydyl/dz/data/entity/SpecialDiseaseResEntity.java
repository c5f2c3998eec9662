/*
 * Serializable special-disease article with id, title and HTML content. Its id field has the same
 * name, firstid, as the category entity but identifies an article, so the two ids must not be
 * matched against each other.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 专病资源文章(titlelist 等)
 */
public class SpecialDiseaseResEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstid; // 文章ID
	private String title; // 标题
	private String content; // 内容(HTML)

	public String getFirstid() {
		return firstid;
	}

	public void setFirstid(String firstid) {
		this.firstid = firstid;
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
