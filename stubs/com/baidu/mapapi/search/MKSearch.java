// Stand-in for the Baidu map SDK: there is no map service here, so every search reports "no result" (error 100) to its listener.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Each search ignores its arguments and posts to the main looper a listener call with a null
 * result and error 100; with no listener it returns -1.
 */
public class MKSearch {
	// 驾车策略：时间优先
	public static final int ECAR_TIME_FIRST = 0;

	// 未找到结果
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	// POI 检索结果类型
	private static final int TYPE_POI_LIST = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;
	private int mDrivingPolicy = ECAR_TIME_FIRST;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return manager != null;
	}

	public void setDrivingPolicy(int policy) {
		mDrivingPolicy = policy;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		return post(new Runnable() {
			public void run() {
				mListener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return post(new Runnable() {
			public void run() {
				mListener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return post(new Runnable() {
			public void run() {
				mListener.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return post(new Runnable() {
			public void run() {
				mListener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	// 结果像真实检索一样异步回到主线程；未 init 时返回 -1
	private int post(Runnable reply) {
		if (mListener == null) {
			return -1;
		}
		mHandler.post(reply);
		return 0;
	}
}
