/*
 * String-only bean for one hospital with its organization code, name and coordinates. Latitude and
 * longitude are text, so they must be parsed to double before use; for example, "31.23" becomes
 * 31.23, and a null or malformed value makes that parse fail.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 医院（带坐标），MapGoHereActivity 的 hospitals 里的元素
 */
public class TbHospital {

	private String orgcode; // 机构代码
	private String name; // 医院名称
	private String latitude; // 纬度
	private String longitude; // 经度

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
