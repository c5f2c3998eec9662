/*
 * Shows a web page in a WebView, taking the address from the "urlString" intent extra, and loads
 * every followed link in that same view. After each page finishes, the page's host decides the
 * chrome. Hosts starting with "tyjy" or containing ".tyjy" get a standalone back button. Any other
 * host gets a navigation bar with the page title. The back key and bt_back step back through the
 * web history and close the screen only when no history is left. iv_back never closes the screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class TyjyActivity extends BaseActivity {

	private WebView webView;
	private String browserUrl;
	private RelativeLayout rl_navigation;
	private TextView tv_title;
	private ImageView iv_back;
	private Button bt_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview_tyjy);
		initWidget();
	};

	private void initWidget() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_back.setOnClickListener(mOnClickListener);
		rl_navigation = (RelativeLayout) findViewById(R.id.rl_navigation);

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(mOnClickListener);
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		browserUrl = getIntent().getStringExtra("urlString");
		Log.i("info", "网址......." + browserUrl);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSaveFormData(false);
		webView.setScrollBarStyle(0);
		// This later call overrides the one above, so built-in zoom controls end up disabled.
		webView.getSettings().setBuiltInZoomControls(false);
		// Cache and history are cleared before loading, so canGoBack starts out false for the
		// first page.
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(mWebViewClient);
		webView.loadUrl(browserUrl);
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoadingView();
			try {
				String titString = view.getTitle();
				String tempUrl = Uri.parse(url).getHost();
				// A URL with no host, such as one without an authority part, falls into the
				// navigation-bar branch. If the page has no title, a fixed fallback title is
				// shown.
				if (tempUrl == null || !(tempUrl.startsWith("tyjy") || tempUrl.contains(".tyjy"))) {
					bt_back.setVisibility(View.GONE);
					rl_navigation.setVisibility(View.VISIBLE);
					if (titString != null)
						tv_title.setText(view.getTitle());
					else
						tv_title.setText("糖社区");
				} else {
					bt_back.setVisibility(View.VISIBLE);
					rl_navigation.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// If anything above throws, the page is left by going
				// back, or by closing the screen when there is no history.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				e.printStackTrace();
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Paired with dismissLoadingView in onPageFinished, which runs once per page load.
			showLoadingView();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loadUrl keeps every link inside this WebView instead of handing
			// it to another app.
			view.loadUrl(url);
			Log.i("info", "网址2......." + url);
			return true;
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Unlike bt_back, this button does nothing when there is no history.
			case R.id.iv_back:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case R.id.bt_back:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}

				break;

			default:
				break;
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			// The back key is always consumed here, so super.onKeyDown never sees it.
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	/**
	 * 判断字符串的首字符是否为英文字母
	 */
	public boolean check(String fstrData) {
		boolean isChecked = false;
		// Only ASCII letters count. An empty string makes tmpChar[0] throw
		// ArrayIndexOutOfBoundsException, and a null argument throws NullPointerException.
		char[] tmpChar = fstrData.toCharArray();
		if ((tmpChar[0] >= 'a' && tmpChar[0] <= 'z') || (tmpChar[0] >= 'A' && tmpChar[0] <= 'Z')) {
			isChecked = true;
		}
		return isChecked;
	}
}
