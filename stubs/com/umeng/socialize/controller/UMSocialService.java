// Stand-in for the Umeng social SDK: holds what is to be shared; openShare has no share board here and only shows the text in a Toast.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {
	private final String mDescriptor;
	private String mShareContent;
	// 每种媒体（图片、各平台内容）保留最后设置的一个
	private final Map<Class<?>, UMediaObject> mMedia = new LinkedHashMap<Class<?>, UMediaObject>();

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String shareContent) {
		mShareContent = shareContent;
	}

	public void setShareMedia(UMediaObject media) {
		if (media != null) {
			mMedia.put(media.getClass(), media);
		}
	}

	public void openShare(Activity activity, boolean forceLogin) {
		if (mShareContent != null && mShareContent.length() > 0) {
			Toast.makeText(activity, mShareContent, Toast.LENGTH_SHORT).show();
		}
	}
}
