/*
 * Shows today's headline. onCreate records an analytics event, marks the stored TodayNewsEntity as
 * read and saves it back, then initWidget and initData start a background HttpForPlatformRunnable
 * against GetTodayHeadline with no parameters. handleMessage sends code 1 to handleLoad, which
 * parses the JSON reply, takes share_id from the article itself, fills the image, title,
 * reformatted publish date and HTML body, and reveals the share icon; on failure it shows the
 * server's "msg". The share icon builds Umeng payloads through shareOfUmeng, the previous button
 * opens ResarticleListActivity, and getDeviceInfo assembles a JSON string of MAC address and
 * device id.
 */
package cn.solvelia.ydyl.dz.ui.activity.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.TbInformationDetailsEntity;
import cn.solvelia.ydyl.dz.data.entity.TodayNewsEntity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;
import cn.solvelia.ydyl.dz.util.solvelia.UmengShareUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SubscriptionActivity extends BaseActivity {

	private Button btn_back;
	private Button btn_previous;

	private TextView subscription_latest_title;
	private TextView subscription_latest_data;
	private ImageView subscription_latest_image;
	private ImageView iv_umeng_share;
	private String tit;
	private String umcontent;
	private ScrollView sclv;
	private TextView subscription_latest_content;
	private String url;
	private TbInformationDetailsEntity mArticle;
	private UmengShareUtil usUtil = new UmengShareUtil();
	private String share_id;
	/**
	 * Cleaned HTML body of the last loaded article, kept after it is displayed.
	 */
	private String content;
	private UMImage umImage;
	private UMImage umImageWeixin;
	public final UMSocialService mController = UMServiceFactory.getUMSocialService(UtilConstants.UMENG_SHARE_URL);
	Bitmap bm;
	private ImageLoader imageLoader;
	
	
	/* ================================初始化布局================================ */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Counts one "subscription" analytics event each time this screen is created.
		MobclickAgent.onEvent(mBaseActivity, "subscription");
		setContentView(R.layout.activity_subscription);
		TodayNewsEntity todayNews = ShareUtil.getTodayNews(this);
		// The read flag is saved through ShareUtil before any view is set up, so it is stored even
		// if the later load fails.
		todayNews.setRead(true);
		ShareUtil.setTodayNews(this, todayNews);
		initWidget();
		
		
	}

	/**
	 * 注册控件与点击监听事件
	 */
	private void initWidget() {

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);

		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_previous.setOnClickListener(mOnClickListener);

		iv_umeng_share = (ImageView) findViewById(R.id.iv_umeng_share);
		iv_umeng_share.setOnClickListener(mOnClickListener);

		usUtil.getAccess(mBaseActivity);
		mController.getConfig().removePlatform(SHARE_MEDIA.QQ,
				SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.DOUBAN);
		sclv = (ScrollView) findViewById(R.id.sclv);
		umImage = null;
		umImageWeixin = null;
		subscription_latest_data = (TextView) findViewById(R.id.subscription_latest_data);
		subscription_latest_content = (TextView) findViewById(R.id.subscription_latest_content);
		subscription_latest_image = (ImageView) findViewById(R.id.subscription_latest_image);
		// 图片高度按宽度的5/9设置
		int h = (int) (subscription_latest_image.getMeasuredWidth() / 9.0f * 5.0f);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		subscription_latest_image.setLayoutParams(linearParams);
		subscription_latest_title = (TextView) findViewById(R.id.subscription_latest_title);
		initData();
	}

	/**
	 * 初始化基础数据
	 */
	private void initData() {

		// Unlike the detail screen, handleMessage does not hide this view; both branches of
		// handleLoad do.
		showLoadingView();
		// 启动子线程去加载URL
		new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN+"GetTodayHeadline", null, 1, 0, false)).start();

	}

	/* ================================处理消息================================ */

	@Override
	public void handleMessage(final Message msg) {
		// Only code 1 is handled; any other code leaves the loading view shown.
		switch (msg.what) {
			case 1:
				handleLoad(msg);
				break;
			default:
				break;
		}
	}

	/* ================================处理不同消息================================ */
	/**
	 * 后台判断成功后的处理
	 * 
	 * @param msg
	 */

	@SuppressLint("SimpleDateFormat")
	private void handleLoad(Message msg) {
		Bundle dataBundle = msg.getData();
		String result = dataBundle.getString("result");
		JSONObject retObj = JSON.parseObject(result);
		// getBooleanValue gives false when "success" is absent, which leads to the server-message
		// toast.
		boolean ret = retObj.getBooleanValue("success");
		if (ret) {
			String data = retObj.getString("data");
			mArticle = JSON.parseObject(data, TbInformationDetailsEntity.class);

			// With a null entity all fields are skipped, yet the loading view is still hidden and
			// the share icon still shown below, with share_id unchanged.
			if(mArticle != null){
				// share_id comes from the loaded article, not from the Intent as on the detail
				// screen.
				share_id = mArticle.getId();
			// The image block needs both this flag at 1 and a non-empty icon path.
			if(mArticle.getIsshowpage()==1)
			if (!StringUtil.isEmpty(mArticle.getRes_icon())) {
				// Five ninths of the measured width: a view 720 px wide gets 720 / 9 * 5 = 400 px
				// of height.
				int h = (int) (subscription_latest_image.getMeasuredWidth() / 9.0f * 5.0f);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
				subscription_latest_image.setLayoutParams(linearParams);
				subscription_latest_title = (TextView) findViewById(R.id.subscription_latest_title);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screen = dm.widthPixels;
				if (imageLoader == null) {
					imageLoader = new ImageLoader(this,screen);
				}
				String strImageUrl = Constants.image_url;	
				imageLoader.DisplayImage(strImageUrl+mArticle.getRes_icon(), subscription_latest_image,2);
				// Encoded icon path for sharing, raw path for display; this replaces the null set
				// in initWidget.
				umImageWeixin = new UMImage(mBaseActivity, strImageUrl+StringUtil.getEncoder(mArticle.getRes_icon()));
				Log.i("TAG", strImageUrl+StringUtil.getEncoder(mArticle.getRes_icon()));
			}
			if (mArticle.getTitle() != null) {
				tit = mArticle.getTitle();
				subscription_latest_title.setText(mArticle.getTitle());
			}
			if (mArticle.getPublish_time() != null) {
				String newdate = mArticle.getPublish_time();
				// Input pattern is year-month-day followed by 24-hour time; the output pattern
				// keeps only the date, with 年, 月 and 日 after each part.
				DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 输入类型
				Date date;
				try {
					// If the text does not match the input pattern, parse throws and the date view
					// keeps its previous text.
					date = df1.parse(newdate);
					DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");// 输出类型
					String sStartDate = df.format(date); // 输出
					subscription_latest_data.setText(sStartDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (mArticle.getContent() != null) {
				content = mArticle.getContent();
				// The regex matches the four literal characters backslash, r, backslash, n, not
				// real line breaks, so only that escaped pair is removed.
				content=content.replaceAll("\\\\r\\\\n", "").trim();
				mImageGetter = new NetworkImageGetter(subscription_latest_content, content);
				// Html.fromHtml asks the getter for a Drawable for each img tag in the content.
				subscription_latest_content.setText(Html.fromHtml(content,mImageGetter,null));
			}
		}
			dismissLoadingView();
			iv_umeng_share.setVisibility(View.VISIBLE);
		} else {
			dismissLoadingView();
			// The server's "msg" text is shown instead of a fixed error string.
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/* ================================其他功能================================ */

	/**
	 * 按钮事件点击后的处理
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					getDeviceInfo(mBaseActivity);
					finish();

					break;
				case R.id.btn_previous:
	        		// Opens the list screen without finishing this one, so pressing back returns
	        		// here.
	        		Intent intent1=new Intent(SubscriptionActivity.this, ResarticleListActivity.class);  
	        		startActivity(intent1); 
					break;
				case R.id.iv_umeng_share:
					showLoadingView();
					shareOfUmeng();
					dismissLoadingView();
					break;

				default:
					break;
			}
		}
	};

	/*
	 * 友盟分享的方法
	 */
	private void shareOfUmeng() {
		// share_id is set only in handleLoad, so the link depends on a successful load.
		url = usUtil.getShareUrl("1", share_id);
		if (umImage==null) {
			umImage=new UMImage(mBaseActivity,
					R.drawable.share_imge_fix);
		}
		if (umImageWeixin==null) {
			umImageWeixin = new UMImage(mBaseActivity,
					R.drawable.share_imge_fix2);
		}
		mController.setShareMedia(umImage);
		mController.setShareContent(usUtil.AssemblyTitle2(mBaseActivity,
				tit, url));

		// 支持QQ空间分享
		mController.setShareMedia(usUtil.getQZoneShare(mBaseActivity, umcontent, tit,
				url, umImageWeixin));
		// 支持QQ分享
		mController.setShareMedia(usUtil.getQQShare(mBaseActivity, umcontent, tit, url,
				umImageWeixin));
		// 支持微信分享
		mController.setShareMedia(usUtil.getWinxinShare(mBaseActivity, umcontent, tit, url,
				umImageWeixin));
		// 设置微信朋友圈分享内容
		mController.setShareMedia(usUtil.getCircleShare(mBaseActivity, umcontent, tit,
				url, umImageWeixin));
		mController.openShare(mBaseActivity, false);

	}

	/**
	 * 获取包含mac与设备ID的JSON字符串，失败时返回null
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			// org.json's put with a null value removes the key, so a null MAC leaves no "mac"
			// entry.
			json.put("mac", mac);

			// Device id falls back from TelephonyManager's id to the MAC address and then to
			// Settings.Secure.ANDROID_ID, each step taken only when the value so far is null or
			// empty.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
