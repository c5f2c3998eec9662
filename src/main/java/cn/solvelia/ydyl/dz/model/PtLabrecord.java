/*
 * Plain mutable record of Strings, one Date, an Integer id and one boolean flag, with accessors
 * that store and return values unchanged and do no checks or conversion.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

public class PtLabrecord {

	private String barcode;
	private String dstype;
	private String dsurl;
	private String hospitalname;
	/**
	 * Primitive, so it starts false and can never be null; the accessor pair isNewMsg/setNewMsg
	 * gives the JavaBeans property name newMsg, not isNewMsg.
	 */
	private boolean isNewMsg;
	/**
	 * The setter keeps the caller's Date object itself and the getter hands that object back, so
	 * changing it elsewhere changes this record too.
	 */
	private Date lrchecktime;
	private String lrdapart;
	private String lrdh;
	/**
	 * Boxed, so unlike isNewMsg it stays null until set.
	 */
	private Integer lrid;
	private String lrname;
	private String userid;
	private String yydm;
	
	public boolean isNewMsg() {
		return isNewMsg;
	}
	public void setNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}
	
	public String getDsurl() {
		return dsurl;
	}
	public void setDsurl(String dsurl) {
		this.dsurl = dsurl;
	}
	public String getDstype() {
		return dstype;
	}
	public void setDstype(String dstype) {
		this.dstype = dstype;
	}
	public String getYydm() {
		return yydm;
	}
	public void setYydm(String yydm) {
		this.yydm = yydm;
	}
	public Integer getLrid() {
		return lrid;
	}
	public void setLrid(Integer lrid) {
		this.lrid = lrid;
	}
	public String getLrdh() {
		return lrdh;
	}
	public void setLrdh(String lrdh) {
		this.lrdh = lrdh;
	}
	public String getLrname() {
		return lrname;
	}
	public void setLrname(String lrname) {
		this.lrname = lrname;
	}
	public String getHospitalname() {
		return hospitalname;
	}
	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
	public String getLrdapart() {
		return lrdapart;
	}
	public void setLrdapart(String lrdapart) {
		this.lrdapart = lrdapart;
	}
	public Date getLrchecktime() {
		return lrchecktime;
	}
	public void setLrchecktime(Date lrchecktime) {
		this.lrchecktime = lrchecktime;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
