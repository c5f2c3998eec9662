/*
 * Computes great-circle distance in kilometres with the haversine formula on a sphere of the given
 * radius.
 */
package cn.solvelia.ydyl.dz.util.map;

/**
 * 地图计算
 */
public class MapUtil {

	private static final double EARTH_RADIUS = 6378.137; // 地球半径, 公里

	/**
	 * 两点间的球面距离(公里), 参数为百度坐标的经度1、经度2、纬度1、纬度2
	 */
	public static double getDistatceBaiDu(double lon1, double lon2, double lat1, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		// Example: two points on the equator one degree of longitude apart give s = 0.017453
		// radians, which times 6378.137 is about 111.32 km.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
