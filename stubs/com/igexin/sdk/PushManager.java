// Stand-in for the GeTui push SDK: no push service here; it hands the app one client id made per process.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
	private static PushManager sInstance;

	// 本进程内不变的 client id，首次 initialize 时生成
	private String mClientId;
	private boolean mPushOn;

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	public synchronized void initialize(Context context) {
		if (mClientId == null) {
			mClientId = UUID.randomUUID().toString().replace("-", "");
		}
		mPushOn = true;
	}

	public synchronized void turnOnPush(Context context) {
		mPushOn = true;
	}

	public synchronized void stopService(Context context) {
		mPushOn = false;
	}

	// 未 initialize 时为 null
	public synchronized String getClientid(Context context) {
		return mClientId;
	}
}
