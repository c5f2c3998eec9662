// Stand-in for the Baidu map SDK: an overlay holding a list of marked items.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Holds items in a list and draws nothing; both onTap methods return false, and each span is the
 * max minus min coordinate, 0 when empty.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final MapView mMapView;
	private final ArrayList<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		mDefaultMarker = defaultMarker;
		mMapView = mapView;
	}

	public void addItem(Item item) {
		mItems.add(item);
	}

	public void removeAll() {
		mItems.clear();
	}

	public Item getItem(int index) {
		return mItems.get(index);
	}

	public ArrayList<Item> getAllItem() {
		return mItems;
	}

	// 点击第 index 个标注
	protected boolean onTap(int index) {
		return false;
	}

	// 点击地图上的一点：没有屏幕投影，不命中任何标注
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	// 所有标注的纬度跨度（百万分之一度）
	public int getLatSpanE6() {
		if (mItems.isEmpty()) {
			return 0;
		}
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : mItems) {
			int v = item.getPoint().getLatitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return max - min;
	}

	public int getLonSpanE6() {
		if (mItems.isEmpty()) {
			return 0;
		}
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : mItems) {
			int v = item.getPoint().getLongitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return max - min;
	}
}
