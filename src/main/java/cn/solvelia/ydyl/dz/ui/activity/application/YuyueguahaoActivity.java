/*
 * Hosts an appointment-booking website in a WebView and adds native navigation around it. Every
 * page load goes through loadurl, which checks the network and shows the loading view; the
 * WebChromeClient hides that view at full progress. The header title follows the page title, and
 * JavaScript alerts become native dialogs. The back button and the back key share the same rules:
 * the patients page returns to the hospital page, the hospital page closes the activity, and any
 * other page steps back in history, or closes the activity when there is none.
 */
package cn.solvelia.ydyl.dz.ui.activity.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class YuyueguahaoActivity extends BaseActivity{

	private WebView wv;
	private TextView tv_title;	

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// The patients page is matched in both its single-slash and double-slash forms.
				if("http://wy.guahao.com/my/patients".equals(wv.getUrl())||"http://wy.guahao.com//my/patients".equals(wv.getUrl())){
					loadurl(wv,"http://wy.guahao.com/fastorder/hospital");
					tv_title.setText("预约挂号");
					
				}else if("http://wy.guahao.com/fastorder/hospital".equals(wv.getUrl())){
					finish();
				}else{
					if(wv.canGoBack()){
						wv.goBack();
					}else{
						finish();
					}
				}
				break;
			case R.id.shouye:
				// The shouye button opens the patients page.
				loadurl(wv,"http://wy.guahao.com/my/patients");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyuenew);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.shouye);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		initWebView();
		loadurl(wv,"http://wy.guahao.com/fastorder/hospital");
	}

	private void initWebView(){
		wv = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true); // 启用js 


		// 按屏幕宽度设置初始缩放比例
		float t=this.getResources().getDisplayMetrics().widthPixels/320.0f*100; 

		int viewscala=(int)t; 
		wv.setInitialScale(viewscala); 
		//支持放大 
		wv.getSettings().setSupportZoom(true);     
		wv.getSettings().setDomStorageEnabled(true);     
		wv.getSettings().setDatabaseEnabled(true);   
		wv.getSettings().setBuiltInZoomControls(true); 
		wv.setScrollBarStyle(0); 

		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv.setWebViewClient(new WebViewClient() {
			// 不加下面这一句就会调用浏览器
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view,url);// 在当前的webview中跳转到新的url  
				return true;
			}
		});

		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress){
				// 页面加载完成时隐藏加载提示
				if (progress == 100) {
					dismissLoadingView();
				}
				super.onProgressChanged(view, progress); 
			}

			// 用原生对话框显示网页的alert
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// The dialog cannot be cancelled, so the page's alert stays pending until OK calls
				// result.confirm(). Returning true tells the WebView the alert has been handled.
				new AlertDialog.Builder(mBaseActivity).setTitle("提醒").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(false).create().show();
				return true;
			}

			//返回的title
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tv_title.setText(title);
			}
		});
	}

	public void loadurl(WebView view,String url){
		// A URL containing "tel:" takes the same branch as a missing network: it is not loaded,
		// and the network toast is shown.
		if(SystemInfoUtil.isNetworkAvailable(mBaseActivity) && url.indexOf("tel:") < 0){
			showLoadingView();
			view.loadUrl(url);
		}else{
			NormalUtil.showToast(mBaseActivity, "请检查网络!");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back presses handled here return true, so the system does not process them again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && ("http://wy.guahao.com/my/patients".equals(wv.getUrl())||"http://wy.guahao.com//my/patients".equals(wv.getUrl()))) {
			loadurl(wv,"http://wy.guahao.com/fastorder/hospital");
			tv_title.setText("预约挂号");

		} else if((keyCode == KeyEvent.KEYCODE_BACK) && "http://wy.guahao.com/fastorder/hospital".equals(wv.getUrl())){
			finish();
		}else if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack();

		}else{
			// Back with no history finishes the activity and still passes the event to the
			// superclass; other keys go only to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
