// Stand-in for the Baidu map SDK: the position shown by a MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	// 精度半径（米）
	public float accuracy;
	// 方向（度）
	public float direction;
}
