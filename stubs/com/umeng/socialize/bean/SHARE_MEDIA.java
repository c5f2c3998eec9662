// Stand-in for the Umeng social SDK: the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, TENCENT, DOUBAN
}
