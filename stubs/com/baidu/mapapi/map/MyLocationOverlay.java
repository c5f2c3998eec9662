// Stand-in for the Baidu map SDK: the overlay that shows the device's own position.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private final MapView mMapView;
	private LocationData mData;
	private boolean mCompass;

	public MyLocationOverlay(MapView mapView) {
		mMapView = mapView;
	}

	public void setData(LocationData data) {
		mData = data;
	}

	public void enableCompass() {
		mCompass = true;
	}

	// 点击定位图标
	protected boolean dispatchTap() {
		return false;
	}
}
