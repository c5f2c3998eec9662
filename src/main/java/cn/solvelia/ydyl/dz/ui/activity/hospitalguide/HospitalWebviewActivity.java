/*
 * Shows a hospital guide web page in a WebView, starting from a fixed entry page under
 * Constants.WEB_ADDRESS, and sends every link click back through loadurl, which checks the network
 * and skips URLs containing "tel:". The title bar shows "医院导航" on the entry page and the page's
 * own title elsewhere. The two panels lin_baidu and lin_jintai are hidden by setVisable when a
 * link is followed. They are shown again when a page reaches 100% progress with no back history.
 * The on-screen back button and the hardware back key both step back through the WebView history
 * before finishing the activity, and tapping the hospital image opens IndoorActivity when the
 * network is up.
 */
package cn.solvelia.ydyl.dz.ui.activity.hospitalguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.IndoorActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

public class HospitalWebviewActivity  extends BaseActivity {
	private final static String TAG = LogUtil.makeLogTag(HospitalWebviewActivity.class);
	private WebView wv;
	private TextView tv_title;
	private LinearLayout lin_baidu;//百度
	private LinearLayout lin_jintai;//景泰
	private boolean isShow;
	private ImageView imageview_xiongkeyiyuan;
	private int width;//屏幕宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_guide_webview);
		
		mBaseActivity = this;
		String et1=this.getIntent().getStringExtra("et1");
		StringUtil.isEmpty(et1);
		initWidget();
		// This must run after initWidget, because wv is only assigned there.
		loadurl(wv,Constants.WEB_ADDRESS+"/hospital_guide/hospital_guide_main/hospital_guide_enter.html");
		
		setImageView();
	}

	/**
	 * 设置医院入口图片的大小和边距
	 */
	private void setImageView() {
		//获取屏幕的宽
		DisplayMetrics metric = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(metric);  
		width = metric.widthPixels;  
		// The image becomes a square 38% of the screen width with a 7% left margin; for example, a
		// width of 1080 gives 410 px sides and a 75 px margin after truncation.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(width*0.38),(int)(width*0.38));
		int margin = (int) (width * 0.07);
		params1.setMargins(margin, 0, 0, 0);
		imageview_xiongkeyiyuan.setLayoutParams(params1);
		
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:// 返回
				if (wv.canGoBack()) {
					try {
						wv.goBack();
						// Any exception here, such as getUrl returning null, is printed and
						// swallowed, so a back press cannot crash the screen.
						if (wv.getUrl().equals(Constants.WEB_ADDRESS+"/hospital_guide/hospital_guide_main/hospital_guide_enter.html")) {
							tv_title.setText("医院导航");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					finish();
				}
				break;
			case R.id.btn_app:// 更多
				btnAppClick();
				break;
			default:
				break;
			}
		}
	};
	
	private void initWidget() {
		
		View backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(mOnClickListener);
		
		lin_baidu = (LinearLayout) findViewById(R.id.lin_baidu);
		lin_jintai = (LinearLayout) findViewById(R.id.lin_jingtai);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		imageview_xiongkeyiyuan = (ImageView) findViewById(R.id.imageview_xiongkeyiyuan);
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		// The initial scale is the screen width over 320, as a percentage; for example, 720 px
		// gives 225, so content laid out 320 wide fills the screen.
		float scale = getResources().getDisplayMetrics().widthPixels / 320f * 100;
		int viewscala = (int) scale;
		wv.setInitialScale(viewscala);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setUseWideViewPort(true);// 适应分辨率
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				setVisable(false);
				isShow=false;
				loadurl(view,url);
				return true;
			}
		});
		
		imageview_xiongkeyiyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!SystemInfoUtil.isNetworkAvailable(HospitalWebviewActivity.this)) {
					NormalUtil.showToast(HospitalWebviewActivity.this, "网络错误，请检查网络连接情况！");
					return;
				}
				Intent i = new Intent();
				i.setClass(mBaseActivity, IndoorActivity.class);
				startActivity(i);
				
			}
		});
		
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					// No back history means the WebView is on the first page of its history, so
					// the panels and the fixed title are restored only there.
					if (!wv.canGoBack()) {//加载第一个网页时，设置标题
						setVisable(true);
						isShow=true;
						tv_title.setText("医院导航");
					}
					// This closes the loading view that loadurl opened before the load started.
					dismissLoadingView();
				}
				super.onProgressChanged(view, progress);
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
				builder.setTitle("提醒").setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm(); }
				}).setCancelable(false).create().show();
				return true;
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The entry page keeps the fixed title instead of its document title.
				if (view.getUrl().equals(Constants.WEB_ADDRESS+"/hospital_guide/hospital_guide_main/hospital_guide_enter.html")) {
					tv_title.setText("医院导航");
				}else {
					tv_title.setText(title);
				}
			}
		});
	}
	/**
	 * 设置百度、井泰是否显示
	 * @param b
	 */
	public  void setVisable(boolean b){
		// The message is handed straight to handleMessage, not posted to a queue, so visibility
		// changes at once on the caller's thread.
		Message msg=new Message();
		msg.what=2;
		msg.obj=b;
		this.handleMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// obj must be a Boolean, or this cast throws.
			boolean b=(Boolean) msg.obj;
			if (b) {
				lin_baidu.setVisibility(View.VISIBLE);
				lin_jintai.setVisibility(View.VISIBLE);
			}else {
				lin_baidu.setVisibility(View.GONE);
				lin_jintai.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载url
	 * @param view
	 * @param url
	 */
	public void loadurl(WebView view,String url){
		// A URL containing "tel:" anywhere is not loaded and takes the same toast path as having
		// no network.
		if (SystemInfoUtil.isNetworkAvailable(mBaseActivity)&&url.indexOf("tel:")<0){
			showLoadingView();
			view.loadUrl(url);
		}else {
			NormalUtil.showToast(mBaseActivity,"请检查网络!");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This mirrors btn_back: returning true consumes the key while there is history; otherwise
		// the activity finishes and super still receives the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			//返回上一页面
			try {
				wv.goBack();
				if (wv.getUrl().equals(Constants.WEB_ADDRESS+"/hospital_guide/hospital_guide_main/hospital_guide_enter.html")) {
					tv_title.setText("医院导航");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
