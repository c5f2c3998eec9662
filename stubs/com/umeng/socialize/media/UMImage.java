// Stand-in for the Umeng social SDK: a share image, from a drawable resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	private int mResId;
	private String mUrl;

	public UMImage(Context context, int resId) {
		mResId = resId;
	}

	public UMImage(Context context, String url) {
		mUrl = url;
	}
}
