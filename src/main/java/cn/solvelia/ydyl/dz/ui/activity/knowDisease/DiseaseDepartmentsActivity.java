/*
 * Shows the paged list of departments. initData and the pull-to-refresh listener each request page
 * dept_no from the GetDetpList service. handleMessage appends the parsed departments to
 * diseaseDeptEntities and gives the whole list to the adapter. The page counter moves only when a
 * reply reports success. Tapping a department opens DiseaseDepartmentListActivity with that
 * department's id and title as extras.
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

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.DiseaseDeptEntity;
import cn.solvelia.ydyl.dz.data.entity.DiseaseDeptListEntity;
import cn.solvelia.ydyl.dz.ui.adapter.DiseaseDeptAdapter;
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

public class DiseaseDepartmentsActivity extends BaseActivity {

	PullToRefreshListView mPullRefreshListView;
	DiseaseDeptAdapter adapter;
	private ListView listView;
	/**
	 * Next page index to request, starting at 1 and raised by one on each successful reply. After
	 * the first page loads, a pull asks for pageindex "2".
	 */
	private int dept_no = 1;
	private static final String PAGE_SIZE = "10";

	/**
	 * Every department received so far, in arrival order. Click positions index into this list.
	 */
	private ArrayList<DiseaseDeptEntity> diseaseDeptEntities = new ArrayList<DiseaseDeptEntity>();

	/**
	 * Handmessage to handle the message.
	 */
	public void handleMessage(Message msg) {
		// Dismissed before parsing, so the loading view closes on success and on failure alike.
		dismissLoadingView();
		// The reply text is read from the "result" entry of the message's data bundle.
		String result = msg.getData().get("result").toString();

		JSONObject json = JSON.parseObject(result);

		switch (msg.what) {
		case 1:
			if (json.getBooleanValue("success")) {
				// The counter is raised before parsing, so a page whose "data" cannot be parsed is
				// skipped, not retried.
				dept_no++;
				DiseaseDeptListEntity diseaseDeptListEntity = new DiseaseDeptListEntity();
				try {
					diseaseDeptListEntity.parseEntity(json.getString("data"));
					// New departments are appended to the ones already shown.
					diseaseDeptEntities.addAll(diseaseDeptListEntity
							.getDiseaseDepts());
					adapter.setDiseaseDeptList(diseaseDeptEntities);// 重新给ListView添加内容
				} catch (JSONException e) {
					// A parse error is only logged; the list keeps its previous contents.
					e.printStackTrace();
				}
			} else {
				// When "success" is false, the server's "msg" is shown as a toast and the same
				// page will be asked for again.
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
		setContentView(R.layout.activity_knowdisease_diseasedept);
		// Set before initWidget, which uses it as the context for the adapter and for click
		// intents.
		mBaseActivity = this;
		initWidget();
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> paramsMap = new HashMap<String, String>();
		// No department id is sent; only paging parameters go with this request.
		paramsMap.put("pageindex", dept_no + "");
		paramsMap.put("pagesize", PAGE_SIZE);
		Thread thread = new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"GetDetpList", paramsMap,
				1, 0, false));
		thread.start();
	}

	/**
	 * 加载窗体
	 */
	private void initWidget() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_dept);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
					@Override
					public void onRefresh() {

						Map<String, String> paramsMap = new HashMap<String, String>();
						// Repeats the initData request without the loading view, using the current
						// dept_no.
						paramsMap.put("pageindex", dept_no + "");
						paramsMap.put("pagesize", PAGE_SIZE);
						Thread thread = new Thread(new HttpForPlatformRunnable(
								Constants.HOST_TF_SERVICE+"GetDetpList", paramsMap,
								1,
								0, false));
						thread.start();
						// The pull indicator is cleared right after the thread starts rather than
						// after the reply.
						mPullRefreshListView.onRefreshComplete();
					}
				});

		adapter = new DiseaseDeptAdapter(mBaseActivity);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DiseaseDeptEntity diseaseDeptEntity = diseaseDeptEntities
						.get(position);
				Intent intent = new Intent(mBaseActivity,
						DiseaseDepartmentListActivity.class);
				// DiseaseDepartmentListActivity reads "id" as its department id and "title" as its
				// header text.
				intent.putExtra("id", diseaseDeptEntity.getId());
				intent.putExtra("title", diseaseDeptEntity.getTitle());
				startActivity(intent);
			}
		});
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				DiseaseDepartmentsActivity.this.finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity and reports the key as not handled; other keys use the
			// default behaviour.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
