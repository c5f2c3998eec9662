/*
 * Loads the patient's question list for one consultation source, sorts it newest first and shows
 * it; tapping an item opens the chat screen for that consultation. initWidget builds the list over
 * consultList and initData sends the request with tag 1. handleMessage routes that tag to
 * getCategoryListContent, which replaces consultList, updates the unread store, broadcasts
 * CHECKZIXUNMESSAGE and refreshes the adapter. When the chat screen (request 1010) returns
 * RESULT_OK, the list is fetched again. The back button reports RESULT_OK only when a non-empty
 * "whostart" extra was passed in.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.CategoryListContent;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.ConsultativechattingActivity;
import cn.solvelia.ydyl.dz.ui.adapter.QuestionListAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题列表咨询植入数据库
 */
public class QuestionListActivity extends BaseActivity {

	/**
	 * Action string of the broadcast sent after each successful load, so receivers can recheck
	 * unread consultations.
	 */
	public static String CHECKZIXUNMESSAGE="checkzixunmessage";
	private FooterListViewExt listView;
	private List<CategoryListContent> consultList;
	private QuestionListAdapter adapter;
	private boolean hasFooter;
	/**
	 * Pattern must match the server's createdate strings; anything else parses to null and sorts
	 * last.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		mBaseActivity = this;
		initWidget();
		initData();
		initBrocost();
	}

	private void initBrocost() {
	}
 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("patientid", getCurrentPersonEntity().getPatientid());
		// The request key is "ConsulationSource" while the intent extra is "consulationSource";
		// both spellings are relied on as written.
		paramsMap.put("ConsulationSource", getIntent().getStringExtra("consulationSource"));

		showLoadingView();
		new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"GetNewCategoryListContent", paramsMap, 1, 0, false)).start();
	}

	/**
	 * 初始化界面组件
	 */
	private void initWidget() {
		View v;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		// 设置分组名称
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(getIntent().getStringExtra("title"));

		listView = (FooterListViewExt) findViewById(R.id.lv_question);

		consultList = new ArrayList<CategoryListContent>();
		adapter = new QuestionListAdapter(this, consultList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// consultList is the list sorted in place by checkList, so a position in the
				// sorted adapter maps to the same entry here.
				CategoryListContent categoryContent = consultList.get(position);
				Intent intent = new Intent(mBaseActivity,
						ConsultativechattingActivity.class);
				intent.putExtra("consulationid", categoryContent.getId());
				intent.putExtra("problemstop", categoryContent.getProblemstop());
				intent.putExtra("title", getIntent().getStringExtra("title"));
				// Request code 1010 is the one onActivityResult checks to reload the list.
				startActivityForResult(intent, 1010);
			}
		});
	}
 
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			getCategoryListContent(msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A reload happens only when the chat screen returns RESULT_OK under this request
			// code; other results leave the list as is.
			if (requestCode == 1010) {
				initData();
			}
		}
	}

	private void getCategoryListContent(Message msg) {
		String retStr = msg.getData().getString("result");
		JSONObject resultJson = JSON.parseObject(retStr);
		if (resultJson.getBooleanValue("success")) {
			hasFooter = true;
			// The field is replaced by the parsed list rather than filled, so later click lookups
			// use this new list.
			consultList = JSONObject.parseArray(resultJson.getString("data"),CategoryListContent.class);
			// The unread store sees the list in server order, before checkList sorts it.
			ZiXunUnReadSet.getInstance(mBaseActivity).CheckUnReadandUpdate(mBaseActivity, consultList, getIntent().getStringExtra("consulationSource"));
			Intent intent1=new Intent(CHECKZIXUNMESSAGE);
			mBaseActivity.sendBroadcast(intent1);
			adapter.refresh(checkList(consultList));
			// An empty result still refreshes the adapter, clearing old rows, before the no-data
			// toast.
			if(consultList.size()==0){
				Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	/**
	 * 按创建时间倒序排列
	 */
	private List<CategoryListContent> checkList(List<CategoryListContent> clist) {
		// Newest first: the arguments are compared in reverse, so entries created at 10:00 and
		// 09:00 on the same day list 10:00 first. Entries with an unparseable or missing createdate
		// go last.
		Collections.sort(clist, new Comparator<CategoryListContent>() {
			public int compare(CategoryListContent entity1, CategoryListContent entity2) {
				Date time1 = parseCreatedate(entity1.getCreatedate());
				Date time2 = parseCreatedate(entity2.getCreatedate());
				if (time1 == null || time2 == null) {
					// Null dates are placed after real ones: (null, 10:00) returns 1, (10:00,
					// null) returns -1, and two nulls tie at 0.
					return time1 == null ? (time2 == null ? 0 : 1) : -1;
				}
				return time2.compareTo(time1);

			}
		});
		return clist;
	}
 
	/**
	 * Any exception yields null, which covers both a null and a malformed createdate string; the
	 * comparator then places such entries last.
	 */
	private Date parseCreatedate(String createdate) {
		try {
			return sdf.parse(createdate);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// RESULT_OK is reported only when the opener passed a non-empty "whostart" extra;
				// otherwise the caller sees the default result.
				if(!StringUtil.isEmpty(getIntent().getStringExtra("whostart"))){
					setResult(RESULT_OK);
				}			
				finish();
				break;
			default:
				break;
			}
		}
	};
}
