/*
 * Lists the symptoms for one body part. The "sex", "id" and "part" intent extras are read, id and
 * sex are posted on a background thread to the triage endpoint GetDodyPartMptomByPartID, and the
 * list is filled when handleMessage receives what 1. Tapping a row opens SymptomQuestionActivity
 * with that row's id and name. initWidget must run before initData, because the request uses mId
 * and mSex and the response needs the adapter.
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
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriagePartsymptomEntity;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriagePartsymptomAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartSymptomActivity extends BaseActivity {
	/**
	 * Item clicks index into this list by position, so it must stay the same list the adapter
	 * shows.
	 */
	List<IntelligentTriagePartsymptomEntity> list;
	private IntelligentTriagePartsymptomAdapter adapter;
	private String mSex;
	private String mId;
	private ListView lv_symptom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_partsymptom);
		initWidget();
		initData();
	}
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
				
			default:
				break;
			}
			
		}
	};
	private AdapterView.OnItemClickListener myOnItemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,long arg3) {
			Intent  intent=new Intent(mBaseActivity, SymptomQuestionActivity .class);
			// The list position maps directly to the entity, so the id and name come from the row
			// that was tapped.
			intent.putExtra("id", list.get(position).getId());
			intent.putExtra("name", list.get(position).getName());
			startActivity(intent);
		}
		
	};
	private void initWidget() {
		Intent  intent=getIntent();
		mSex = intent.getStringExtra("sex");
		mId = intent.getStringExtra("id");
		
		
		
		View backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(myOnClickListener);
		
		TextView  tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(intent.getStringExtra("part"));
		
		lv_symptom=(ListView) findViewById(R.id.lv_symptom);
		lv_symptom.setOnItemClickListener(myOnItemClickListener);
		
		list = new ArrayList<IntelligentTriagePartsymptomEntity>();
		adapter = new IntelligentTriagePartsymptomAdapter(mBaseActivity, list);
		lv_symptom.setAdapter(adapter);
	}
	
	private void initData() {
		//网络请求
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", mId);
		map.put("sex", mSex);
		// The 1 is the message what value that handleMessage dispatches on.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE+"GetDodyPartMptomByPartID", map, 1, 0, false)).start();
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The loading view is dismissed for every message, before dispatch.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			DodyPartMptomByPartIDResponse(msg);
			break;
		default:
			break;
		}
	}
	
	private void DodyPartMptomByPartIDResponse(Message msg) {
		// The server reply arrives as a JSON string under the Bundle key "result".
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			// The field is reassigned as well as the adapter refreshed, so later item clicks read
			// the new rows.
			list = JSON.parseArray(retObj.getString("data"), IntelligentTriagePartsymptomEntity.class);
			adapter.refresh(list);
		} else {
			// On failure the server's msg is toasted and the list keeps its old contents, which is
			// empty on the first load.
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
}
