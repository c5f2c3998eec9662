/*
 * Serializable category of special-disease resources: an id plus a display title. Serializable
 * lets instances be carried as Intent or Bundle extras.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 专病资源分类(menulist)
 */
public class SpecialDiseaseCategoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstid; // 分类ID
	private String title; // 分类名称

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
}
