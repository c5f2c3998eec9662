/*
 * Opens one home carousel item, chosen by position, from the two comma-separated lists in prefs.
 * It reads that item's link flag and title, then either loads the link in a JavaScript-enabled
 * WebView or shows the stored local image. The loading view is shown only when a load starts and
 * is dismissed when the page reports progress 100. The back key steps back through the WebView
 * history before leaving.
 */
package cn.solvelia.ydyl.dz.ui.activity.application;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 首页轮播图详情。ApplicationHomeActivity 把轮播数据存在 prefs "homeviwepager"：
 * "homeimage" = 各图本地路径，逗号分隔；"homeimagehtml" = 每张两项 islinkurl+linkurl、homepagetitle，逗号分隔。
 * extra "position" 是图的序号。有链接（islinkurl 为 "1"）时在 WebView 打开链接，否则显示图片。
 */
public class ApplicationIntroActivity extends BaseActivity {

	private WebView wv_intro;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_intro);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_intro = (ImageView) findViewById(R.id.iv_intro);
		wv_intro = (WebView) findViewById(R.id.wv_intro);
		wv_intro.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes followed links open inside this WebView.
		wv_intro.setWebViewClient(new WebViewClient());
		wv_intro.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Pairs with the showLoadingView call made just before loadUrl.
				if (progress == 100) {
					dismissLoadingView();
				}
				super.onProgressChanged(view, progress);
			}
		});

		// A missing extra falls back to position 0, the first item.
		int position = getIntent().getIntExtra("position", 0);
		SharedPreferences sharedata = getSharedPreferences("homeviwepager", 0);
		String homeimage = sharedata.getString("homeimage", "");
		String homeimagehtml = sharedata.getString("homeimagehtml", "");

		String[] images = homeimage.split(",");
		String[] texts = homeimagehtml.split(",");
		String link = "";
		boolean isLink = false;
		// Item i uses entries 2i and 2i+1. For position 1 the list needs at least 4 entries, with
		// entry 2 as the link and entry 3 as the title. A shorter list leaves the title unset and
		// falls through to the image branch.
		if (texts.length > position * 2 + 1) {
			String linkText = texts[position * 2];
			tv_title.setText(texts[position * 2 + 1]);
			if (linkText.length() > 0) {
				isLink = "1".equals(linkText.substring(0, 1));
				link = linkText.substring(1).trim();
			}
		}

		// 服务器没给链接时拼出来的是 "null"
		if (isLink && link.length() > 0 && !"null".equals(link)) {
			iv_intro.setVisibility(View.GONE);
			// With no network only a toast appears; the image is already hidden, so the page stays
			// blank.
			if (SystemInfoUtil.isNetworkAvailable(mBaseActivity)) {
				showLoadingView();
				wv_intro.loadUrl(link);
			} else {
				NormalUtil.showToast(mBaseActivity, R.string.unavailable_network);
			}
		} else {
			wv_intro.setVisibility(View.GONE);
			// An empty "homeimage" splits to one empty string, so the length check alone is not
			// enough; the empty-path check stops a decode of "".
			if (images.length > position && images[position].length() > 0) {
				iv_intro.setImageBitmap(BitmapFactory.decodeFile(images[position]));
			}
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 网页有历史时返回键先后退网页
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_intro.canGoBack()) {
			wv_intro.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
