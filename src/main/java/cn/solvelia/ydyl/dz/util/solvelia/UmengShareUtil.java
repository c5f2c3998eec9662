package cn.solvelia.ydyl.dz.util.solvelia;

import android.app.Activity;
import android.content.Context;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.UtilConstants;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 友盟分享: 平台注册和各平台的分享内容
 */
public class UmengShareUtil {

	// QQ和微信开放平台给应用的id和密钥; 代码里没有, 需按发布的应用填写
	private static final String QQ_APP_ID = "";
	private static final String QQ_APP_KEY = "";
	private static final String WX_APP_ID = "";
	private static final String WX_APP_SECRET = "";

	/** 注册QQ、QQ空间、微信、微信朋友圈 */
	public void getAccess(Activity activity) {
		new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET).addToSocialSDK();
		UMWXHandler circleHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
	}

	/**
	 * 分享链接: type "1" 今日头条, "2" 健康资讯; id 为文章id
	 */
	public String getShareUrl(String type, String id) {
		return UtilConstants.UMENG_SHARE_URL + "?type=" + encode(type) + "&id=" + encode(id);
	}

	/** 分享文字: 【应用名】标题 链接 */
	public String AssemblyTitle2(Context context, String title, String url) {
		return "【" + context.getString(R.string.app_name) + "】" + nonNull(title) + " " + nonNull(url);
	}

	/** QQ空间 */
	public QZoneShareContent getQZoneShare(Context context, String content, String title, String url, UMImage image) {
		return fill(new QZoneShareContent(), content, title, url, image);
	}

	/** QQ */
	public QQShareContent getQQShare(Context context, String content, String title, String url, UMImage image) {
		return fill(new QQShareContent(), content, title, url, image);
	}

	/** 微信 */
	public WeiXinShareContent getWinxinShare(Context context, String content, String title, String url, UMImage image) {
		return fill(new WeiXinShareContent(), content, title, url, image);
	}

	/** 微信朋友圈: 朋友圈只显示标题 */
	public CircleShareContent getCircleShare(Context context, String content, String title, String url, UMImage image) {
		return fill(new CircleShareContent(), content, title, url, image);
	}

	private static <T extends BaseShareContent> T fill(T share, String content, String title, String url, UMImage image) {
		share.setShareContent(getContent(content, title));
		share.setTitle(nonNull(title));
		share.setTargetUrl(url);
		share.setShareImage(image);
		return share;
	}

	// 没有正文时用标题
	private static String getContent(String content, String title) {
		if (content == null || content.trim().length() == 0) {
			return nonNull(title);
		}
		return content;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(nonNull(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return nonNull(s);
		}
	}
}
