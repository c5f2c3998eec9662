// Stand-in for the Umeng social SDK: QQ Zone sign-on handler (keeps the app id and key it is given).
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	private final String mAppId;
	private final String mAppKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	@Override
	public int getRequestCode() {
		return 10603;
	}
}
