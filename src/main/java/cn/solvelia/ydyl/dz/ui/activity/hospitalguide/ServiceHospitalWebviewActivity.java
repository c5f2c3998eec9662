/*
 * Loads the saved indoor-guide address into a WebView with JavaScript and zoom on. The checks run
 * in order: no URL shows one toast, no network shows another, and otherwise the page loads. tel:
 * links open the dialer and other links load in the same view. The page title replaces the header
 * text. The back button and the back key both step back through page history before finishing. The
 * "noActionBar" extra hides the header and skips the loading view.
 */
package cn.solvelia.ydyl.dz.ui.activity.hospitalguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * BjxyMainTabActivity 的“院内导航”页：在 WebView 中打开本院院内导航地址。
 * extra "noActionBar" 为 true 时隐藏自己的标题栏（返回键由外层提供）。
 */
public class ServiceHospitalWebviewActivity extends BaseActivity {

	private WebView wv;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_hospital_webview);
		// 放在 Tab 中时由外层提供返回键和标题
		if (getIntent().getBooleanExtra("noActionBar", false)) {
			findViewById(R.id.action_bar).setVisibility(View.GONE);
		}

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		// Lets the page's viewport settings control its layout width.
		wv.getSettings().setUseWideViewPort(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 电话链接交给拨号界面，其它链接留在本页打开
				if (url.startsWith("tel:")) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				} else {
					view.loadUrl(url);
				}
				// True means the app handled every URL itself, in both branches.
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// In Tab mode no loading view was shown, but this is still called at 100.
				if (progress == 100) {
					dismissLoadingView();
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title is updated even when the header bar is hidden.
				tv_title.setText(title);
			}
		});

		// 院内导航地址：ServiceActivity 由 GetHosGuideUrl 取得后存入 ShareUtil.setMapAddress（第 3 项）
		String url = ShareUtil.getMapAddress(mBaseActivity).get(2);
		if (StringUtil.isEmpty(url)) {
			NormalUtil.showToast(mBaseActivity, R.string.indoor_guide_no_url);
		} else if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity)) {
			NormalUtil.showToast(mBaseActivity, R.string.unavailable_network);
		} else {
			// 作为 Tab 页时不弹等待框（子 Activity 不能直接显示对话框）
			if (!getIntent().getBooleanExtra("noActionBar", false)) {
				showLoadingView();
			}
			wv.loadUrl(url);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Same rule as the back key: page history first, then finish.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					finish();
				}
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 网页有历史时返回键先后退网页
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
