/*
 * Shows one health article. loadData reads the article id and an optional time from the launching
 * intent, shows a loading view and posts a request on a background thread. The reply arrives in
 * handleMessage, which hides the loading view and hands what code 1 to handleLoad. handleLoad
 * parses the JSON reply into a TbInformationDetailsEntity, fills the header image, title and HTML
 * body, then reveals the share icon. The title, article id and icon image are kept in fields for
 * shareOfUmeng, and onActivityResult forwards SSO login results to the share service.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthinfo;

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

public class ResarticleActivity extends BaseActivity {
	private ImageView image_article, iv_umeng_share;
	private TextView textview_article_title, textview_article_content, textview_article_time;
	private ImageLoader imageLoader;
	private ScrollView sclv;
	private Button btn_back, btn_app;
	/**
	 * Copy of the "raid" extra; shareOfUmeng builds the share link from it.
	 */
	private String share_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resarticle);

		initWidgetControls();
	}

	private void initWidgetControls() {
		// 绑定控件
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);
		image_article = (ImageView) findViewById(R.id.image_article);
		int imgHeight = (int) (((float) image_article.getMeasuredWidth() / 9) * 5);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		image_article.setLayoutParams(layoutParams);
		textview_article_title = (TextView) findViewById(R.id.textview_article_title);
		textview_article_content = (TextView) findViewById(R.id.textview_article_content);
		textview_article_time = (TextView) findViewById(R.id.textview_article_time);
		// 友盟
		iv_umeng_share = (ImageView) findViewById(R.id.iv_umeng_share);
		usUtil.getAccess(mBaseActivity);
		iv_umeng_share.setOnClickListener(mOnClickListener);
		// Takes the QQ, TENCENT and DOUBAN entries off this controller's platform list, so the
		// share panel does not offer them.
		mController.getConfig().removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.DOUBAN);
		
		sclv = (ScrollView) findViewById(R.id.sclv);
		
		// Both images start null; handleLoad may set umImageWeixin from the article icon, and
		// shareOfUmeng replaces whichever is still null with a bundled drawable.
		umImage = null;
		umImageWeixin = null;
		loadData();
	}

	// 友盟
			private final String TAG = "ResarticleActivity";

			private UMImage umImage;// 分享照片
			private UMImage umImageWeixin;// 分享照片
			private UmengShareUtil usUtil = new UmengShareUtil();
			public final UMSocialService mController = UMServiceFactory.getUMSocialService(UtilConstants.UMENG_SHARE_URL);
			private String tit;
			private String url;
			private String umcontent;

	private void loadData() {
		Intent intent = getIntent();
		String raid = intent.getStringExtra("raid");
		// 友盟id
		share_id = raid;
		if(intent.getStringExtra("time") != null){
			textview_article_time.setText(intent.getStringExtra("time"));
		}

		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		map.put("id", raid);
		// The 1 here matches case 1 in handleMessage, which routes the reply to handleLoad.
		Runnable requestRunnable = new HttpForPlatformRunnable(Constants.HOST_DALLAVAN + "GetHealthInfoContent", map, 1, 0, false);
		// The request runs on a new thread so the UI thread does not block on the network.
		new Thread(requestRunnable).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_back: // 返回
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.iv_umeng_share:
				shareOfUmeng();
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// 请求结束
		dismissLoadingView();

		switch (msg.what) {
		case 1:
			handleLoad(msg);
			break;
		}
	}

	private void handleLoad(Message msg) {
		String result = msg.getData().getString("result");
		JSONObject retObj = JSON.parseObject(result);

		// Any reply without success true shows only the network-error toast, and the views keep
		// their earlier state.
		if (retObj.getBooleanValue("success")) {
			TbInformationDetailsEntity mArticle = JSON.parseObject(retObj.getString("data"), TbInformationDetailsEntity.class);

			// 图片
			if (!StringUtil.isEmpty(mArticle.getRes_icon())) {
				// The image box is 9:5; for a measured width of 900 px, 900 / 9 = 100, times 5
				// gives a height of 500 px.
				int imgHeight = (int) (((float) image_article.getMeasuredWidth() / 9) * 5);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
				image_article.setLayoutParams(layoutParams);

				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int screenWidth = metric.widthPixels; // 屏幕宽度（像素）

				if (imageLoader == null) {
					imageLoader = new ImageLoader(this, screenWidth);
				}

				String strImageUrl = Constants.image_url;
				// The icon path is appended to Constants.image_url as-is for display, but encoded
				// via StringUtil.getEncoder for the share image.
				imageLoader.DisplayImage(strImageUrl + mArticle.getRes_icon(), image_article, 2);
				umImageWeixin = new UMImage(mBaseActivity, strImageUrl + StringUtil.getEncoder(mArticle.getRes_icon()));
				Log.i("TAG", strImageUrl + StringUtil.getEncoder(mArticle.getRes_icon()));
			}
			// 标题
			if (mArticle.getTitle() != null) {
				textview_article_title.setText(mArticle.getTitle());
			}
			// Stored even when null, since shareOfUmeng reads tit for the share title.
			tit = mArticle.getTitle();
			// 内容
			if (mArticle.getContent() != null) {
				// The regex \\r\\n matches the four-character escaped text backslash r backslash
				// n, not real line breaks; e.g. "a\r\nb" sent as escaped text becomes "ab", and
				// trim then drops edge whitespace.
				String content = mArticle.getContent().replaceAll("\\\\r\\\\n", "").trim();
				mImageGetter = new NetworkImageGetter(textview_article_content, content);
				// Html.fromHtml calls mImageGetter for each img tag's source while building the
				// styled text for the view.
				textview_article_content.setText(Html.fromHtml(content, mImageGetter, null));
			}
			
			// 设置友盟
			iv_umeng_share.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
		}
	}

	// 友盟分享
			private void shareOfUmeng() {
				this.url = usUtil.getShareUrl("2",
						share_id);
				if (this.umImage == null) {
					this.umImage = new UMImage(mBaseActivity,
							R.drawable.share_imge_fix);
				}
				if (this.umImageWeixin == null) {
					this.umImageWeixin = new UMImage(mBaseActivity,
							R.drawable.share_imge_fix2);
				}
				// The later setShareMedia calls register per-platform media built by usUtil for
				// the QZone, QQ, Weixin and circle shares.
				this.mController.setShareMedia(this.umImage);
				this.mController.setShareContent(this.usUtil.AssemblyTitle2(mBaseActivity, tit
						,this.url));
				this.mController.setShareMedia(this.usUtil.getQZoneShare(mBaseActivity,
						umcontent, tit, url, umImageWeixin));
				this.mController.setShareMedia(this.usUtil.getQQShare(mBaseActivity,
						umcontent, tit, url, umImageWeixin));
				this.mController.setShareMedia(this.usUtil.getWinxinShare(mBaseActivity,
						umcontent, tit, url, umImageWeixin));
				this.mController.setShareMedia(this.usUtil.getCircleShare(mBaseActivity,
						umcontent, tit, url, umImageWeixin));
				this.mController.openShare(mBaseActivity, false);
			}
			
			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				/** 使用SSO授权必须添加如下代码 */		
				UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
				mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
				if(ssoHandler != null){
					  ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			    
			}
	
	
}
