/*
 * Serializable health-news or headline article carrying a title, summary, HTML content, two image
 * addresses, two times and a show-image flag. Every text field is a String stored unchanged; only
 * isshowpage is numeric.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 健康资讯/头条文章
 */
public class TbInformationDetailsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title; // 标题
	private String summary; // 摘要
	private String content; // 内容(HTML)
	/**
	 * image and res_icon are independent fields, and either may be null. Only res_icon is a
	 * relative path that needs the Constants.image_url prefix.
	 */
	private String image; // 轮播图地址
	private String res_icon; // 图标，拼在 Constants.image_url 后
	private String publish_time; // 发布时间
	private String createdtime; // 创建时间
	/**
	 * As a primitive int this defaults to 0 when never set, which under the rule that 1 means show
	 * counts as not showing the image.
	 */
	private int isshowpage; // 1 显示图片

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRes_icon() {
		return res_icon;
	}

	public void setRes_icon(String res_icon) {
		this.res_icon = res_icon;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public int getIsshowpage() {
		return isshowpage;
	}

	public void setIsshowpage(int isshowpage) {
		this.isshowpage = isshowpage;
	}
}
