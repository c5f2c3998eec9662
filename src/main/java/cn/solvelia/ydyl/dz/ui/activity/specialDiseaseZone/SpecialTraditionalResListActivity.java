/*
 * Shows one paged list of resources for the intent's id, or a single article in its place when
 * exactly one item comes back. initWidget must run before initData because it stores the intent
 * and binds the list view that initData uses. initData requests page 1 with tag 1. getData then
 * takes the first category, appends the items and sets the footer and page state. A pull on the
 * list sends tag 2 requests for later pages, using category1's id and pageNumber1, and
 * handleLoadMoreData appends those results. In single mode the article body is fetched with tag 4
 * and rendered from HTML.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseCategoryEntity;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;
import cn.solvelia.ydyl.dz.ui.adapter.SpecialDiseaseResAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialTraditionalResListActivity extends BaseActivity {

	private TextView tv_title;
	private TextView tv_article_title,tv_article_content;
	private LinearLayout llyt_single;

	private FooterListViewExt lv_res1;
	private SpecialDiseaseResAdapter resAdapter1;
	/**
	 * Next page to request; it starts at 1 and grows by one after each full page of 20.
	 */
	private int pageNumber1;

	private List<SpecialDiseaseResEntity> resList1;
	private SpecialDiseaseCategoryEntity category1;
	/**
	 * hasFooter1 is passed to the list's touch handling and becomes false once a short page shows
	 * there is nothing more to load.
	 */
	private boolean hasFooter1,hasClicked,recordSingle;

	/**
	 * Set in initWidget and read in initData, which fixes the call order in onCreate.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_traditional_disease_reslist);
		initWidget();
		initData();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_article_title = (TextView) findViewById(R.id.tv_article_title);
		tv_article_content = (TextView) findViewById(R.id.tv_article_content);
		llyt_single = (LinearLayout)findViewById(R.id.llyt_single);

		intent = getIntent();
		// Final so the item-click listener can pass it on as "categorytitle".
		final String title = intent.getStringExtra("title");
		tv_title.setText(title);

		lv_res1 = (FooterListViewExt) findViewById(R.id.lv_res1);
		lv_res1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Positions at or beyond the loaded item count are ignored, so only rows backed by
            	// resList1 open the detail screen.
            	if(position < resList1.size()){
            		Intent intent = new Intent(mBaseActivity, SpecialDiseaseResDetailActivity.class);
            		intent.putExtra("categorytitle", title);
                	intent.putExtra("title", resList1.get(position).getTitle());
                	intent.putExtra("rid", resList1.get(position).getFirstid());
                	startActivity(intent);
            	}
            	
            }
        });
		
		// Paging state is reset before any request is sent.
		hasClicked = false;
		hasFooter1 = false;
		pageNumber1 = 1;
		lv_res1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Map<String, String> map = new HashMap<String, String>();
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP: {
					// A result of 1 from doActionUp triggers a request for page pageNumber1 of
					// category1, tagged 2 for handleLoadMoreData.
					switch (lv_res1.doActionUp(hasFooter1)) {
					case 1:
						map.put("sourceID", category1.getFirstid());
						map.put("pageIndex", "" + pageNumber1);
						map.put("pageSize", "20");
						new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetInformationDetailsList", map, 2, 0, false)).start();
					}
					// Every branch hands the event to the list's own onTouchEvent and returns its
					// result, so ordinary scrolling and clicks still work.
					return lv_res1.onTouchEvent(event);
				}

				case MotionEvent.ACTION_MOVE: {
					lv_res1.doActionMove(event.getY(), hasFooter1);
					return lv_res1.onTouchEvent(event);
				}
				}
				return lv_res1.onTouchEvent(event);
			}
		});

	}

	private void initData() {

		String sid = intent.getStringExtra("id");
		recordSingle = false;
		// Stays an empty entity until getData replaces it with the first returned category.
		category1 = new SpecialDiseaseCategoryEntity();
		resList1 = new ArrayList<SpecialDiseaseResEntity>();
		// The adapter is created over resList1, which later responses extend in place before
		// calling refresh.
		resAdapter1 = new SpecialDiseaseResAdapter(mBaseActivity, resList1);
		lv_res1.setAdapter(resAdapter1);

		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		map.put("sourceID", sid);
		map.put("pageIndex", "1");
		map.put("pageSize", "20");

		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetDefaultInformationDetailsList", map, 1, 0, false)).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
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

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Dismissed for every message, including load-more and article-content replies.
		dismissLoadingView();
		switch (msg.what)
		{
		case 1:
			getData(msg);
			break;
		case 2:
			handleLoadMoreData(msg);
			break;
		
		case 4:
			GetInformationDetailsListContentResponse(msg);
			break;

		default:
			break;
		}
	}

	private void getData(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		JSONObject resultJson = JSON.parseObject(result);
		if (resultJson.getBooleanValue("success"))
		{
			JSONObject object = JSON.parseObject(resultJson.getString("data"));
			List<SpecialDiseaseCategoryEntity> categoryList = JSONArray.parseArray(object.getString("menulist"), SpecialDiseaseCategoryEntity.class);
			if (categoryList == null) categoryList = new ArrayList<SpecialDiseaseCategoryEntity>();
			List<SpecialDiseaseResEntity> list = JSONArray.parseArray(object.getString("titlelist"), SpecialDiseaseResEntity.class);
			if (list == null) list = new ArrayList<SpecialDiseaseResEntity>();
			// The first category is taken when at least one is returned. Otherwise category1
			// stays the empty entity from initData.
			if(categoryList.size() > 0){
				category1 = categoryList.get(0);
			}

			// 添加新加载的数据记录
			resList1.addAll(list);
			resAdapter1.refresh(resList1);
			// Uses the accumulated size, which on the first load equals the page size because
			// resList1 starts empty. For example, 20 items keep the footer and move pageNumber1 to
			// 2, while 12 items remove the footer.
			if (resList1.size() < 20)
			{
				lv_res1.removeFooter();
				hasFooter1 = false;
			}
			else
			{
				hasFooter1 = true;
				pageNumber1++;
			}
			// Exactly one item switches to single mode: the list is hidden, the article panel is
			// shown and its title is filled in.
			if(list.size() == 1){
				llyt_single.setVisibility(View.VISIBLE);
				lv_res1.setVisibility(View.GONE);
				recordSingle = true;
				tv_article_title.setText(list.get(0).getTitle());
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("sourceID", list.get(0).getFirstid()+"");
				// Requests the body of that one item by its firstid; tag 4 routes the reply to
				// GetInformationDetailsListContentResponse.
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetInformationDetailsListContent", map1, 4, 0, false)).start();
			}
		}else{
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	/**
	 * 加载更多：整页 20 条时还有下一页，不足一页时去掉底栏
	 */
	private void handleLoadMoreData(Message msg) {
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		if (resultJson.getBooleanValue("success")) {
			// Here "data" is parsed directly as an array, unlike the first-page reply, where the
			// items sit under data.titlelist.
			List<SpecialDiseaseResEntity> list = JSON.parseArray(resultJson.getString("data"), SpecialDiseaseResEntity.class);
			if (list == null) list = new ArrayList<SpecialDiseaseResEntity>();
			resList1.addAll(list);
			resAdapter1.refresh(resList1);
			// The page's own size decides the next step. For example, 20 new items on page 2 move
			// pageNumber1 to 3, while 5 items show the no-more toast and remove the footer.
			if (list.size() >= 20) {
				pageNumber1++;
				lv_res1.stopLoad();
			} else {
				Toast.makeText(mBaseActivity, R.string.no_more, Toast.LENGTH_SHORT).show();
				lv_res1.removeFooter();
				hasFooter1 = false;
			}
		} else {
			// On failure pageNumber1 is not changed, so the next pull asks for the same page
			// again.
			lv_res1.stopLoad();
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	private void GetInformationDetailsListContentResponse(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		JSONObject resultJson = JSON.parseObject(result);
		if (resultJson.getBooleanValue("success"))
		{
			SpecialDiseaseResEntity res = JSONObject.parseObject(resultJson.getString("data"), SpecialDiseaseResEntity.class);
			// A null entity leaves the article panel with only its title.
			if(res != null){
				// The getter is built from the same view and content; Html.fromHtml calls it for
				// each img tag while converting the HTML.
				mImageGetter = new NetworkImageGetter(tv_article_content,res.getContent());
				tv_article_content.setText(Html.fromHtml(res.getContent(),mImageGetter, null));
			}
		}else{
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

}
