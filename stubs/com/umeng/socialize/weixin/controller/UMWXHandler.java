// Stand-in for the Umeng social SDK: WeChat handler, for chats or (setToCircle) for Moments.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private final String mAppId;
	private final String mAppSecret;
	private boolean mToCircle;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
		mAppId = appId;
		mAppSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		mToCircle = toCircle;
	}

	@Override
	public int getRequestCode() {
		return mToCircle ? 10605 : 10604;
	}
}
