/*
 * Shows a paged list of diseases for one department. The department's id and title arrive as the
 * intent extras "id" and "title". Both initData and the pull-to-refresh listener start a
 * background request for the page numbered dept_no. handleMessage parses the JSON reply, appends
 * the diseases to diseaseEntities and hands that whole list to the adapter. dept_no advances only
 * on a successful reply, so a page the server rejects is asked for again on the next pull. Tapping
 * a row opens DiseaseDetailActivity for that disease.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;
import cn.solvelia.ydyl.dz.data.entity.DiseaseListEntity;
import cn.solvelia.ydyl.dz.ui.adapter.DiseaseCommonAdapter;
import cn.solvelia.ydyl.dz.ui.widget.PullToRefreshBaseView;
import cn.solvelia.ydyl.dz.ui.widget.PullToRefreshListView;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DiseaseDepartmentListActivity extends BaseActivity {

	PullToRefreshListView mPullRefreshListView;
	DiseaseCommonAdapter adapter;
	private ListView listView;
	/**
	 * Page index for the next request, starting at 1. After two successful replies it is 3, so the
	 * next pull asks for pageindex "3".
	 */
	private int dept_no = 1;
	private static final String PAGE_SIZE = "10";

	/**
	 * Holds every page received so far. Row clicks look rows up here by position, so it must stay
	 * the list the adapter shows.
	 */
	private ArrayList<DiseaseEntity> diseaseEntities = new ArrayList<DiseaseEntity>();

	/** 当前科室id */
	private String currentDeptId = "";

	/**
	 * Handmessage to handle the message.
	 */
	public void handleMessage(Message msg) {
		// The loading view is dismissed first, so it goes away whatever the reply contains.
		dismissLoadingView();
		// Each message must carry a "result" string in its data bundle; it is parsed as a JSON
		// object before msg.what is checked.
		String result = msg.getData().get("result").toString();

		JSONObject json = JSON.parseObject(result);

		switch (msg.what) {
		case 1:
			// On success the counter moves on before parsing, so a page whose "data" fails to
			// parse is not requested again.
			if (json.getBooleanValue("success")) {
				dept_no++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					// New diseases are appended rather than replacing the old ones, so the list
					// grows by one page per successful reply.
					diseaseEntities.addAll(diseaseListEntity.getDiseases());
					adapter.setDiseaseList(diseaseEntities);// 重新给ListView添加内容
				} catch (JSONException e) {
					// A parse failure is only logged; the list and adapter keep their previous
					// contents.
					e.printStackTrace();
				}
			} else {
				// A rejected reply shows the server's "msg" text and leaves dept_no unchanged.
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowdisease_diseasedept_list);
		// Read before initWidget and initData, because both requests put it in the deptid
		// parameter.
		currentDeptId = getIntent().getStringExtra("id");
		initWidget();
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		showLoadingView();

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("deptid", currentDeptId);
		paramsMap.put("pageindex", dept_no + "");
		paramsMap.put("pagesize", PAGE_SIZE);

		// The request runs off the UI thread with the same URL and parameters that onRefresh
		// sends.
		Thread thread = new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"GetDetpDiseaseList", paramsMap,
				1, 0, false));
		thread.start();
	}

	/**
	 * 加载窗体
	 */
	private void initWidget() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);

		TextView tv_dept = (TextView) findViewById(R.id.tv_dept);
		// The header shows the "title" extra passed in by the caller.
		tv_dept.setText(getIntent().getStringExtra("title"));

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_dept);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// A pull sends the same request as initData without the loading view, for
						// whatever page dept_no now points to.
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("deptid", currentDeptId);
						paramsMap.put("pageindex", dept_no + "");
						paramsMap.put("pagesize", PAGE_SIZE);

						Thread thread = new Thread(new HttpForPlatformRunnable(
								Constants.HOST_TF_SERVICE+"GetDetpDiseaseList", paramsMap,
								1,
								0, false));
						thread.start();
						// The refresh indicator is reset as soon as the request starts, not when
						// its reply arrives.
						mPullRefreshListView.onRefreshComplete();
					}
				});

		adapter = new DiseaseCommonAdapter(mBaseActivity);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes straight into diseaseEntities.
				DiseaseEntity diseaseEntity = diseaseEntities.get(position);
				Intent intent = new Intent(mBaseActivity,
						DiseaseDetailActivity.class);
				// DiseaseDetailActivity reads these two extras as the disease id and its header
				// title.
				intent.putExtra("id", diseaseEntity.getId());
				intent.putExtra("title", diseaseEntity.getTitle());
				startActivity(intent);
			}
		});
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The back key finishes the activity and returns false; every other key goes to the
			// default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
