/*
 * Holds one hospital map marker, fixed at construction because there are no setters. The
 * coordinates are primitive doubles, so they can never be null.
 */
package cn.solvelia.ydyl.dz.test;

/**
 * 地图上标注的医院
 */
public class Hospital {

	private String id; // 机构代码
	private String name; // 医院名称
	private double lat; // 纬度
	private double lon; // 经度

	public Hospital(String id, String name, double lat, double lon) {
		this.id = id;
		this.name = name;
		this.lat = lat;
		this.lon = lon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
