/*
 * Plain serializable holder for one order package row. It keeps the id, name, number, price and
 * ordered count as strings and the cycle as an int. It has no parsing, and each field stays null,
 * or 0 for the cycle, until its setter runs.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 我的订单实体
 */
public class MyOrderListEntity implements Serializable  {

	private static final long serialVersionUID = 1L;
	private String packageid;
	private String packagename;
	private String packagenum;
	/**
	 * The only numeric field; the others, price included, are kept as text, so any arithmetic on
	 * them must parse them first.
	 */
	private int packagecycle;
	private String packageprice;
	private String orderpackagenum;
	public String getPackageid() {
		return packageid;
	}
	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getPackagenum() {
		return packagenum;
	}
	public void setPackagenum(String packagenum) {
		this.packagenum = packagenum;
	}
	public int getPackagecycle() {
		return packagecycle;
	}
	public void setPackagecycle(int packagecycle) {
		this.packagecycle = packagecycle;
	}
	public String getPackageprice() {
		return packageprice;
	}
	public void setPackageprice(String packageprice) {
		this.packageprice = packageprice;
	}
	public String getOrderpackagenum() {
		return orderpackagenum;
	}
	public void setOrderpackagenum(String orderpackagenum) {
		this.orderpackagenum = orderpackagenum;
	}

}
