/*
 * Shows the introduction web page for one expert category. The category comes from the "position"
 * extra plus one, and the title is read from Constants.QUESTION_SOURCE_TYPE. getLinkUrl looks the
 * address up in the "viwepagerhtml" preference string. The WebViewClient keeps every navigation in
 * this WebView and drives the loading view. The back key walks the WebView history before leaving
 * the screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 专家介绍：打开专家轮播图点中那一类专家的介绍页
 */
public class DoctorIntroActivity extends BaseActivity {

	/**
	 * Also used by onKeyDown for back navigation, so it must be assigned before any key event.
	 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_intro);
		initWidget();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled before the page is loaded.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(mWebViewClient);

		// position = 专家类别 - 1
		String experttype = String.valueOf(getIntent().getIntExtra("position", 0) + 1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(Constants.QUESTION_SOURCE_TYPE.get(experttype));

		String url = getLinkUrl(experttype);
		// A missing preference or no matching entry shows a no-data toast and leaves the WebView
		// blank.
		if (StringUtil.isEmpty(url)) {
			NormalUtil.showToast(mBaseActivity, R.string.no_data);
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 轮播图下载时存下的 "viwepagerhtml"：逗号分隔，每项是一位专家类别加介绍地址
	 */
	private String getLinkUrl(String experttype) {
		SharedPreferences sharedata = getSharedPreferences("mainviwepager", Context.MODE_PRIVATE);
		String viwepagerhtml = sharedata.getString("viwepagerhtml", null);
		if (viwepagerhtml == null) {
			return null;
		}
		for (String str : viwepagerhtml.split(",")) {
			// Only the first character of an entry is compared with the whole type, so a match
			// requires a one-character type. Example: for "1abc,2def" and type "2", the result is
			// "def".
			if (str.length() > 1 && str.substring(0, 1).equals(experttype)) {
				return str.substring(1);
			}
		}
		return null;
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		// Each page start shows the loading view and each finish hides it, including pages reached
		// through links.
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoadingView();
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoadingView();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 链接都在本页打开
			view.loadUrl(url);
			// Returning true after loadUrl keeps link navigation inside this WebView instead of
			// handing it to another app.
			return true;
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the pages visited in the WebView; it closes the activity only
		// when there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
