// Stand-in for the Umeng social SDK: the process-wide share settings (registered SSO handlers, removed platforms).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class SocializeConfig {
	private static final SocializeConfig sConfig = new SocializeConfig();

	private final List<UMSsoHandler> mHandlers = new ArrayList<UMSsoHandler>();
	private final EnumSet<SHARE_MEDIA> mRemoved = EnumSet.noneOf(SHARE_MEDIA.class);

	public static SocializeConfig getSocializeConfig() {
		return sConfig;
	}

	// 同一平台只保留最后注册的处理器
	public synchronized void setSsoHandler(UMSsoHandler handler) {
		for (int i = mHandlers.size() - 1; i >= 0; i--) {
			if (mHandlers.get(i).getRequestCode() == handler.getRequestCode()) {
				mHandlers.remove(i);
			}
		}
		mHandlers.add(handler);
	}

	// 没有该请求码的处理器时为 null
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : mHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * Only records the platforms; nothing here reads the set, while the Umeng SDK takes them off
	 * its share board.
	 */
	public synchronized void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			mRemoved.add(platform);
		}
	}
}
