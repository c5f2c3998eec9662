// Stand-in for the Baidu map SDK: keeps the centre, zoom level and span the map is asked to show.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mMapView;
	private GeoPoint mCenter;
	private float mZoom;
	private int mLatSpanE6;
	private int mLonSpanE6;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mCenter = point;
		mMapView.refresh();
	}

	public boolean setZoom(float zoom) {
		mZoom = zoom;
		mMapView.refresh();
		return true;
	}

	// 没有动画，直接移到该点
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mLatSpanE6 = latSpanE6;
		mLonSpanE6 = lonSpanE6;
		mMapView.refresh();
	}

	GeoPoint getCenter() {
		return mCenter;
	}
}
