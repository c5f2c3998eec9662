/*
 * Shows one article's detail screen. initData reads the article id and an optional time string
 * from the launching Intent and starts a background HttpForPlatformRunnable against
 * GetPastHeadlineDetailByID. handleMessage sends message code 1 to handleLoad, which parses the
 * JSON reply into a TbInformationDetailsEntity, fills the title, icon image and HTML body, and
 * then reveals the share icon. Tapping that icon runs shareOfUmeng, which builds Umeng share
 * payloads from the loaded title, a share URL made from the same id, and either the article icon
 * or a bundled fallback image. onActivityResult hands SSO login results back to Umeng.
 */
package cn.solvelia.ydyl.dz.ui.activity.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.TbInformationDetailsEntity;
import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;
import cn.solvelia.ydyl.dz.util.solvelia.UmengShareUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

//消息详情
public class SubdcriptionDetailedActivity extends BaseActivity {
	private Button btn_back;
	private Button btn_app;
	private ImageLoader imageLoader;
	private TextView textview_detailed_title;
	private TextView textview_detailed_content;
	private ImageView image_detailed;
	private TextView textview_detailed_time;
	private TbInformationDetailsEntity mArticle;
	private UmengShareUtil usUtil = new UmengShareUtil();
	/**
	 * Copied from the Intent's "id" extra in initData, so the share URL names the same article
	 * that was requested.
	 */
	private String share_id;
	private ImageView iv_umeng_share;
	private String tit;
	private String umcontent;
	private ScrollView sclv;
	private String url;
	private UMImage umImage;
    /**
     * Image for the QZone, QQ, WeChat and Moments payloads: the article icon once handleLoad sets
     * it, otherwise the share_imge_fix2 drawable chosen in shareOfUmeng.
     */
    private UMImage umImageWeixin;
	public final  UMSocialService mController = UMServiceFactory.getUMSocialService(UtilConstants.UMENG_SHARE_URL);
	/* ================================初始化布局================================ */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription_detailed);
		initWidget();
	}

	/**
	 * 注册控件与点击监听事件
	 */
	private void initWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		
		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);
		
		iv_umeng_share = (ImageView) findViewById(R.id.iv_umeng_share);
		iv_umeng_share.setOnClickListener(mOnClickListener);
		textview_detailed_content = (TextView) findViewById(R.id.textview_detailed_content);
		textview_detailed_title = (TextView) findViewById(R.id.textview_detailed_title);
		image_detailed = (ImageView) findViewById(R.id.image_detailed);
		textview_detailed_time = (TextView) findViewById(R.id.textview_detailed_time);
		usUtil.getAccess(mBaseActivity);
		mController.getConfig().removePlatform( SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform( SHARE_MEDIA.TENCENT, SHARE_MEDIA.DOUBAN);
		sclv = (ScrollView) findViewById(R.id.sclv);
		// Both images start null so shareOfUmeng falls back to bundled drawables unless handleLoad
		// finds an icon.
		umImage = null;
        umImageWeixin = null;
		// Called last, since initData writes into textview_detailed_time, which must already be
		// found.
		initData();
	}

	/**
	 * 初始化基础数据
	 */
	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		share_id = id;
		// The time text is only replaced when the caller passed one; otherwise the layout's own
		// text stays.
		if(intent.getStringExtra("time") != null)
			textview_detailed_time.setText(intent.getStringExtra("time"));
			
		showLoadingView();
		Map<String, String> mMapCache = new HashMap<String, String>();
		mMapCache.put("id", id);
		// 启动子线程去加载URL
		new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN+"GetPastHeadlineDetailByID", mMapCache, 1, 0, false)).start();

	}

	/* ================================处理消息================================ */

	/**
	 * 子线程处理之后的消息
	 * 
	 * @param msg
	 *            (Message)
	 */
	@Override
	public void handleMessage(final Message msg) {
		// 隐藏加载框
		dismissLoadingView();
			// Only code 1 does work; any other code just ends with the loading view hidden.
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
	private void handleLoad(Message msg) {
		Bundle dataBundle = msg.getData();
		String result = dataBundle.getString("result");
		JSONObject retObj = JSON.parseObject(result);
		// fastjson's getBooleanValue gives false when "success" is absent, which leads to the
		// error toast.
		boolean ret = retObj.getBooleanValue("success");
		if (ret) {
			String data = retObj.getString("data");
			mArticle = JSON.parseObject(data, TbInformationDetailsEntity.class);			
			// A null entity, for example when "data" is missing, shows the network error toast and
			// leaves the share icon hidden.
			if (mArticle == null) {
				Toast.makeText(SubdcriptionDetailedActivity.this, R.string.neterror, Toast.LENGTH_SHORT).show();
				return;
			}
			// The image block runs only when this flag is 1 and the icon path is also non-empty.
			if(mArticle.getIsshowpage()==1)
			if (!StringUtil.isEmpty(mArticle.getRes_icon())) {
					// 图片高度按宽度的5/9设置
					int h = (int) (image_detailed.getMeasuredWidth() / 9.0f * 5.0f);
					// Height is five ninths of the view's measured width: a width of 1080 px gives
					// 1080 / 9 * 5 = 600 px.
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
					image_detailed.setLayoutParams(linearParams);
				
								
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screen = dm.widthPixels;
				if (imageLoader == null) {
					imageLoader = new ImageLoader(this,screen);
				}
					String strImageUrl = Constants.image_url;	
					imageLoader.DisplayImage(strImageUrl+mArticle.getRes_icon(), image_detailed,2);
					// The share image uses the encoded icon path while the on-screen load uses the
					// raw path; this replaces the null set in initWidget.
					umImageWeixin = new UMImage(mBaseActivity, strImageUrl+StringUtil.getEncoder(mArticle.getRes_icon()));
					Log.i("TAG", strImageUrl+StringUtil.getEncoder(mArticle.getRes_icon()));
			}
			if(mArticle.getTitle() != null){
				tit=mArticle.getTitle();
				textview_detailed_title.setText(mArticle.getTitle());
			}
			if(mArticle.getContent() != null){
				String content = mArticle.getContent();
				//去掉content中的换行符
				content=content.replaceAll("\\\\r\\\\n", "").trim();
				// Html.fromHtml asks this getter for a Drawable for each img tag; the getter gets
				// the target TextView and the same cleaned content.
				mImageGetter = new NetworkImageGetter(textview_detailed_content, content);
				textview_detailed_content.setText(Html.fromHtml(content, mImageGetter,null));
			}
			iv_umeng_share.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(SubdcriptionDetailedActivity.this, R.string.neterror, Toast.LENGTH_SHORT).show();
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
						finish();
						break;
					case R.id.btn_app:
						btnAppClick();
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
			// The "1" and share_id are handed to UmengShareUtil to build the link that every
			// payload below carries.
			url = usUtil.getShareUrl("1", share_id);
		if (umImage==null) {
			umImage=new UMImage(mBaseActivity,
					R.drawable.share_imge_fix);
		}
		if (umImageWeixin==null) {
			umImageWeixin = new UMImage(mBaseActivity,
					R.drawable.share_imge_fix2);
		}
		// The generic image and text are set first, then one payload each for QZone, QQ, WeChat
		// and WeChat Moments, all built from tit, url and umImageWeixin; the panel opens only
		// after all are set.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    /**使用SSO授权必须添加如下代码 */
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	    mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
}
