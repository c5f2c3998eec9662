package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 套餐里的服务项目
 */
public class PayListEntitiy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemname; // 项目名称
	private int cycle; // 周期单位：1 年，2 月，3 日，4 次
	private int num; // 周期数

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
