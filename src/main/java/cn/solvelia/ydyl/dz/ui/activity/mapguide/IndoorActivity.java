package cn.solvelia.ydyl.dz.ui.activity.mapguide;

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
 * 院内导航网页，由医院导航页的医院入口图打开。调用方不传地址，
 * 这里打开已保存的本院院内导航地址（ShareUtil.getMapAddress）。
 */
public class IndoorActivity extends BaseActivity {

	private WebView wv;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indoor);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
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
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					dismissLoadingView();
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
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
			showLoadingView();
			wv.loadUrl(url);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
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
