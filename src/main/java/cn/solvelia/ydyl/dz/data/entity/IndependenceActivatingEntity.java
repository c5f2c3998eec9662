/*
 * Holds one activation item as five fields, two ints, two strings and a checked flag, filled only
 * through setters with no JSON parsing in this class.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

/**
 * 说明：独立激活实体 </br>
 * 
 */
public class IndependenceActivatingEntity extends BaseEntity implements
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Unset ints read as 0 and ischecked as false, so a fresh instance cannot be told apart from
	 * one explicitly set to those values.
	 */
	private int cycle;
	private boolean ischecked;
	private int item;
	private String itemname;
	private String num;

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
