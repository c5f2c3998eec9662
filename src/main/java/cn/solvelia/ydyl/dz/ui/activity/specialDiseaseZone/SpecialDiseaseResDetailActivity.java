/*
 * Shows one special-disease article. Its category and title come from the launching intent, and
 * its body is fetched by the "rid" extra. The server reply arrives in handleMessage. A successful
 * reply has its HTML body parsed on a worker thread, where inline images are downloaded; the
 * result is then posted back to the main thread for the content view.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class SpecialDiseaseResDetailActivity extends BaseActivity {
	private TextView tv_title;
	private TextView tv_article_title;
	private TextView tv_article_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_disease_res_detail);
		
		initWidget();
		// initWidget must run first, because initData writes into the TextViews it looks up.
		initData();
	}
	
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);
		
		tv_article_title = (TextView) findViewById(R.id.tv_article_title);
		tv_article_content = (TextView) findViewById(R.id.tv_article_content);
	}
	
	private void initData() {
		Intent intent = getIntent();
		String categorytitle = intent.getStringExtra("categorytitle");
		String title = intent.getStringExtra("title");
		String rid = intent.getStringExtra("rid");
		
		tv_title.setText(categorytitle);
		tv_article_title.setText(title);
		// The loading view stays until handleMessage dismisses it for any reply.
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// The article id from the intent is sent as "sourceID"; a missing extra sends null.
		map.put("sourceID", rid);
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "GetInformationDetailsListContent", map, 1, 0, false)).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			GetInformationDetailsListContentResponse(msg);
			break;
		}

	}
	
	private void GetInformationDetailsListContentResponse(Message msg) {
		com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(msg
				.getData().getString("result"));
		// On failure, the server's "msg" text is shown as a toast. On success with no parsable
		// entity, nothing is shown beyond the title.
		if (resultJson.getBooleanValue("success")) {
			SpecialDiseaseResEntity mSpecialDiseaseResEntity = com.alibaba.fastjson.JSONObject
					.parseObject(resultJson.getString("data"),
							SpecialDiseaseResEntity.class);
			if (mSpecialDiseaseResEntity != null) {
				new Thread(new LoadHtmlThread(mSpecialDiseaseResEntity
						.getContent())).start();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}
	
	/**
	 * Html.fromHtml runs on this worker thread because the ImageGetter opens a blocking network
	 * connection for each image tag.
	 */
	class LoadHtmlThread implements Runnable {
		String html;

		public LoadHtmlThread(String html) {
			this.html = html;
		}

		public void run() {
			Spanned sp = Html.fromHtml(html, new Html.ImageGetter() {
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					URL url;
					try {
						url = new URL(source);
						URLConnection urlC = url.openConnection();
						urlC.connect();
						InputStream is = (InputStream) urlC.getContent();
						drawable = Drawable.createFromStream(is, "src");
						is.close();
						// Bounds are set to the image's natural size; with a drawable's default
						// empty bounds the image would take no space in the text.
						drawable.setBounds(0, 0,
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
					} catch (Exception e) {
						// Any failure to fetch or decode an image yields null for that image
						// alone; the rest of the article still renders.
						drawable = null;
					}
					return drawable;
				}
			}, null);
			BitmapDisplayer bd = new BitmapDisplayer(sp);

			// The TextView may only be changed on the main thread, so the parsed text is handed
			// over through runOnUiThread.
			mBaseActivity.runOnUiThread(bd);
		}
	}

	/**
	 * Runs on the main thread and sets the finished Spanned, images included, as the article body.
	 */
	class BitmapDisplayer implements Runnable {
		Spanned sp;

		public BitmapDisplayer(Spanned sp) {
			this.sp = sp;
		}

		public void run() {
			tv_article_content.setText(sp);
		}
	}
	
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
			default:
				break;
			}
		}
	};
}
