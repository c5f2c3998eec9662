/*
 * Lets the user type a query and view results from one of three web lookup services inside an
 * embedded WebView. The chosen service is an index from 0 to 2, read from and saved to
 * ShareManager. That index picks the label in the knowledge_search_options array and also chooses
 * the URL pattern in goSearch. A popup with three buttons changes the service; each button carries
 * its index as a tag, and choosing one re-runs the search when the text box is not blank. A
 * progress bar appears when a search starts and is hidden once the page reports full progress.
 */
package cn.solvelia.ydyl.dz.ui.activity.application;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KnowledgeSearchActivity extends BaseActivity {
	/**
	 * These values double as positions in the knowledge_search_options string array and as the
	 * tags on the popup buttons, so their order must match that array.
	 */
	public static final int SEARCH_TYPE_BAIDU = 0;
	public static final int SEARCH_TYPE_YOUDAO = 1;
	public static final int SEARCH_TYPE_HANDIAN = 2;

	/**
	 * Selected service index, restored by initData and saved again whenever the user picks another
	 * one.
	 */
	private int mType;
	private PopupWindow mPopupWindow;
	private ProgressBar mWebProgressBar;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					finish();
					break;
				case R.id.bt_search:
					// goSearch declares UnsupportedEncodingException because of URLEncoder; here
					// it is only printed.
					try {
						goSearch();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				case R.id.bt_search_options:
					selectOptionMethod();
					break;
				case R.id.btn_baidu:
				case R.id.btn_youdao:
				case R.id.btn_handian:{
					EditText et = (EditText) findViewById(R.id.et_select_content);
					Button btn = (Button) findViewById(R.id.bt_search_options);
					// The tag was set as an Integer in initViews, so toString followed by parseInt
					// gives the index back. For example, btn_youdao yields 1, and the button then
					// shows the second label.
					int type = Integer.parseInt(v.getTag().toString());
					btn.setText(getResources().getStringArray(R.array.knowledge_search_options)[type]);
					mType = type;
					ShareManager.setSearchType(mBaseActivity, mType);
					mPopupWindow.dismiss();
					// Blank input only closes the popup; a non-blank query is searched again with
					// the new service.
					if (StringUtil.isEmpty(et.getText().toString().trim())) {
						return;
					} else {
						try {
							goSearch();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_search);
		initData();
		initViews();
	}

	private void initData() {
		mType = ShareManager.getSearchType(mBaseActivity);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(){
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.bt_search);
		v.setOnClickListener(mOnClickListener);
		mWebProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);
		Button btn = (Button) findViewById(R.id.bt_search_options);
		btn.setOnClickListener(mOnClickListener);
		btn.setText(getResources().getStringArray(R.array.knowledge_search_options)[mType]);
		
		final WebView wv = (WebView) findViewById(R.id.wv);
		// Touching the WebView requests focus so that pages with text input can receive it.
		// Returning false lets the WebView handle the touch as usual.
		wv.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				wv.requestFocus();
				return false;
			}
			
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				mWebProgressBar.setProgress(newProgress);
				// The bar stays shown until progress reaches 100; goSearch makes it visible again
				// for the next search.
				if (newProgress == 100) {
					mWebProgressBar.setVisibility(View.GONE);
				}
			}
		});
		wv.setFocusable(true);
		wv.setFocusableInTouchMode(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each finished page is scrolled back to its top-left corner.
				wv.scrollTo(0, 0);
			}
		});
		WebSettings ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		
		mPopupWindow = new PopupWindow(mBaseActivity);
		View contentView = mLayoutInflater.inflate(R.layout.item_knowledge_search_type, null);
		mPopupWindow.setContentView(contentView);
		int width = getResources().getDimensionPixelSize(R.dimen.size65);
		int height = getResources().getDimensionPixelSize(R.dimen.size110);
        // A background drawable is set together with outside-touchable, so touching outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setWidth(width);  
        mPopupWindow.setHeight(height);  
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        
        // Each service button stores its index as a tag for the shared click handler.
        v = contentView.findViewById(R.id.btn_baidu);
    		v.setTag(SEARCH_TYPE_BAIDU);
        v.setOnClickListener(mOnClickListener);
        
        v = contentView.findViewById(R.id.btn_youdao);
    		v.setTag(SEARCH_TYPE_YOUDAO);
        v.setOnClickListener(mOnClickListener);
        
        v = contentView.findViewById(R.id.btn_handian);
    		v.setTag(SEARCH_TYPE_HANDIAN);
        v.setOnClickListener(mOnClickListener);
	}
	
	private void selectOptionMethod() {
		View v = findViewById(R.id.ll_search);
        mPopupWindow.showAsDropDown(v, 0, 0);
    }
	
	private void goSearch() throws UnsupportedEncodingException{
        String url;
        EditText et = (EditText) findViewById(R.id.et_select_content);
        // The raw, untrimmed text is percent-encoded as UTF-8 so it can be appended to a URL; for
        // example, "a b" becomes "a+b". The emptiness check below uses the trimmed text, so
        // whitespace-only input shows a toast instead of searching.
        String decodeKey = URLEncoder.encode(et.getText().toString(),"UTF-8");
		if(StringUtil.isEmpty(et.getText().toString().trim())) {
			NormalUtil.showToast(mBaseActivity, R.string.knowledge_search_empty);
		} else {
			mWebProgressBar.setVisibility(View.VISIBLE);
			/*URLEncoder.encode(str) : str需要用utf-8编码，默认情况是用户系统的编码格式
			 * URLEncoder.encode(str,"utf-8") : 这样能够使str始终保持utf-8编码*/
			NormalUtil.hideSoftInput(mBaseActivity,et);
			switch (mType) {
				case SEARCH_TYPE_BAIDU:
					url = "http://wapbaike.baidu.com/search/word?word=" + decodeKey +
							"&pic=1&sug=1";
					// Chinese input uses a longer query that repeats the encoded term and adds an
					// encoding parameter.
					if (StringUtil.isChinese(et.getText().toString())) {
						url = "http://wapbaike.baidu.com/search/word?word=" + decodeKey +
								"&pic=1&sug=1&enc=utf8&oq=" + decodeKey + "&rsp=%5Bobject+Object%5D";
					}
					loadUrl(url);
					break;
				case SEARCH_TYPE_YOUDAO:
					url = "http://dict.youdao.com/m/search?keyfrom=dict.mindex&vendor=&q=" + decodeKey;
					loadUrl(url);
					break;
				case SEARCH_TYPE_HANDIAN:
					url = "http://www.zdic.net/search/?c=3&q=" + decodeKey;
					loadUrl(url);
					break;
				// An index outside 0 to 2 loads nothing, although the progress bar has already
				// been made visible.
				default:
					break;
			}
		}
	}
	
	private void loadUrl(String url){
		WebView wv = (WebView) findViewById(R.id.wv);
		try {
			wv.loadUrl(url);
			// clearCache(true) runs right after the load request and also removes cached files on
			// disk.
			wv.clearCache(true);
		} catch (NullPointerException e) {
			// The error string is shown inline as HTML in place of the page.
			wv.loadData(getString(R.string.knowledge_search_network_error), "text/html; charset=UTF-8", null);
		}
	}
}
