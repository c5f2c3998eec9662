// Stand-in for the Baidu location SDK: one location fix (the stand-in client never produces one).
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private float derect;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	// 精度半径（米）
	public float getRadius() {
		return radius;
	}

	// 方向（度）
	public float getDerect() {
		return derect;
	}

	public String getCity() {
		return city;
	}
}
