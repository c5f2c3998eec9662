// Stand-in for the Umeng social SDK: Tencent Weibo sign-on handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return 10601;
	}
}
