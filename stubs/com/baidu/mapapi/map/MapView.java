// Stand-in for the Baidu map SDK: a plain View that holds its overlays and controller; it draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no map; refresh only invalidates; performClick gives the touch listener the controller's
 * centre, null until set.
 */
public class MapView extends View {
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private MKMapTouchListener mTouchListener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public void refresh() {
		invalidate();
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		mTouchListener = listener;
	}

	// 点击地图：按点在地图中心处理
	@Override
	public boolean performClick() {
		if (mTouchListener != null) {
			mTouchListener.onMapClick(mController.getCenter());
		}
		return super.performClick();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		mOverlays.clear();
		mTouchListener = null;
	}
}
