/*
 * Shows a suggestion text and the departments recommended for one entry id, both passed in by
 * intent. initData requests the department list for that id in the background, and the reply
 * replaces list and refreshes the adapter. Tapping a department opens SelectDept2Activity with
 * that department's code and name.
 */
package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageSymptomMptomdeptEntity;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriageSymptomMptomdeptAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestDeptActivity extends BaseActivity {
	private ListView lv_dept;
	private IntelligentTriageSymptomMptomdeptAdapter adapter;
	/**
	 * Replaced on each successful reply; the click handler reads this field, so positions line up
	 * with what the adapter was last given.
	 */
	List<IntelligentTriageSymptomMptomdeptEntity> list;
	
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_suggest_dept);
		initWidget();
		initData();
	}

	private void initWidget() {
		// 获取参数并绑定按钮事件
		Intent intent =this.getIntent();
		id=intent.getStringExtra("id");
		String content=intent.getStringExtra("content");
		
		View view = findViewById(R.id.btn_back);
		view.setOnClickListener(mOnClickListener);
		TextView tv_suggest = (TextView) findViewById(R.id.tv_suggest);
		// The suggestion text from the intent is shown as passed.
		tv_suggest.setText(content);

		// ListView 点击事件处理
		lv_dept = (ListView) findViewById(R.id.lv_dept);
		lv_dept.setOnItemClickListener(mOnItemClickListener);
		
		list = new ArrayList<IntelligentTriageSymptomMptomdeptEntity>();
		adapter = new IntelligentTriageSymptomMptomdeptAdapter(mBaseActivity, list);
		lv_dept.setAdapter(adapter);
	}

	private void initData() {
		//搜索
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// The id from the intent is sent as the only parameter; code 1 matches the case in
		// handleMessage.
		map.put("id", id);

		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetMptomdeptListByID", map,
				1, 0, false)).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					// 返回上一个activity
					finish();
					break;
				default:
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			Intent intent = new Intent(mBaseActivity, SelectDept2Activity.class);
			// These keys are the ones SelectDept2Activity reads; the name must be non-null there,
			// since that screen calls length() on it.
			intent.putExtra("deptid", list.get(position).getCode());
			intent.putExtra("deptname", list.get(position).getName());
			startActivity(intent);
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// 关闭等待框
		dismissLoadingView();
		switch (msg.what) {
			case 1:
				GetMptomdeptListByIDResponse(msg);
				break;
			default:
				break;
		}
	}

	private void GetMptomdeptListByIDResponse(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			// On failure the current list is kept and the server message is toasted.
			list = JSON.parseArray(retObj.getString("data"), IntelligentTriageSymptomMptomdeptEntity.class);
			adapter.refresh(list);

		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
}
