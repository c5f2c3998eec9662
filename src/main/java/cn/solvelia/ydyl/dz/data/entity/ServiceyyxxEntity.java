/*
 * One hospital-navigation entry on the service page: hospital id and name, department id, and a
 * Baidu longitude and latitude pair.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的医院导航(GetNewService 的 yyxx)
 */
public class ServiceyyxxEntity {

	private String hospitalid; // 医院ID
	private String hospitalname; // 医院名称
	private String deptid; // 科室ID
	/**
	 * The coordinates are Strings, so code that plots them must parse baidux and baiduy itself.
	 * That code must also cope with a null or non-numeric value.
	 */
	private String baidux; // 百度经度
	private String baiduy; // 百度纬度

	public String getHospitalid() {
		return hospitalid;
	}

	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getBaidux() {
		return baidux;
	}

	public void setBaidux(String baidux) {
		this.baidux = baidux;
	}

	public String getBaiduy() {
		return baiduy;
	}

	public void setBaiduy(String baiduy) {
		this.baiduy = baiduy;
	}
}
