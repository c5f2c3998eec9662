// Stand-in for the Baidu location SDK: reports no fix (there is no device here); lets the app's code run.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption;
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mStarted = true;
	}

	public void stop() {
		mStarted = false;
	}

	// 没有定位设备，请求不会产生结果
	public int requestLocation() {
		return mStarted ? 0 : 1;
	}

	public int requestOfflineLocation() {
		return mStarted ? 0 : 1;
	}
}
