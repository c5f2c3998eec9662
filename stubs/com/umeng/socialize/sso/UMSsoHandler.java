// Stand-in for the Umeng social SDK: a platform's single-sign-on handler; no platform app is here, so no authorisation ever runs.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	// 授权页面返回时 onActivityResult 收到的请求码
	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	// 没有进行中的授权，结果不做处理
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
