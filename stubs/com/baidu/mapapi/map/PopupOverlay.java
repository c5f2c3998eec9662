// Stand-in for the Baidu map SDK: a popup over a map point, made of one or more bitmaps.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mMapView;
	private final PopupClickListener mListener;
	private Bitmap[] mBitmaps;
	private GeoPoint mPoint;
	private int mYOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		mMapView = mapView;
		mListener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		mBitmaps = bitmaps;
		mPoint = point;
		mYOffset = yOffset;
		mMapView.refresh();
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		showPopup(new Bitmap[] { bitmap }, point, yOffset);
	}

	public void hidePop() {
		mBitmaps = null;
		mPoint = null;
		mMapView.refresh();
	}
}
