/*
 * Lists the doctors of one second-level department. It reads hospital and department values from
 * the launching intent, which SelectDept2Activity puts there as extras, and requests the doctor
 * list by the second-level id in the background. The parsed reply is handed to the adapter. The
 * adapter is also given the hospital id and name, the first-level id and the second-level name.
 */
package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDoctorEntity;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriageDoctorAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDoctorActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(SelectDoctorActivity.class);
	
	ListView lv_doctor;
	IntelligentTriageDoctorAdapter adapter;
	
	private List<IntelligentTriageDoctorEntity> mDoctors;
	private String mHospitalId,mHospitalName,mDeptL1Id, mDeptL2Id,mDeptL2Name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_select_doctor);

		initWidget();
		initData();
	}
	
	
	
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		Intent intent =this.getIntent();
		mHospitalId=intent.getStringExtra("hospitalid");
		mHospitalName=intent.getStringExtra("hospitalname");
		// Keys match the extras put by SelectDept2Activity when a department row is tapped.
		mDeptL1Id=intent.getStringExtra("deptL1Id");
		mDeptL2Id=intent.getStringExtra("deptL2Id");
		mDeptL2Name=intent.getStringExtra("deptL2Name");

		mDoctors=new ArrayList<IntelligentTriageDoctorEntity>();
		
		lv_doctor = (ListView) findViewById(R.id.lv_doctor);
		adapter = new IntelligentTriageDoctorAdapter(mBaseActivity,
				mDoctors,mHospitalId,mHospitalName,mDeptL1Id,mDeptL2Name);
		lv_doctor.setAdapter(adapter);
		lv_doctor.setOnItemClickListener(new mItemClickListener());
	}


	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// Only the second-level id is sent; code 1 matches the single case in handleMessage.
		map.put("dept2id", mDeptL2Id);

		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetDoctorListByDept2ID", map,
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
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

	/**
	 * Attached to lv_doctor in initWidget; its body is empty, so tapping a row has no effect in
	 * this class.
	 */
	class mItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}

	}
	
	@Override
	public void handleMessage(Message msg) {
		// 关闭等待框
		dismissLoadingView();

		switch (msg.what) {
			case 1:
				GetDoctorListByDept2IDResponse(msg);
				break;
			default:
				break;

		}
	}

	private void GetDoctorListByDept2IDResponse(Message msg) {
		String result = msg.getData().get("result").toString();

		JSONObject json = JSON.parseObject(result);
		boolean success = json.getBooleanValue("success");
		if (success) {
			// A new list replaces mDoctors and is passed to the adapter; on failure the previous
			// list stays and the server message is toasted.
			mDoctors = JSON.parseArray(json.getString("data"), IntelligentTriageDoctorEntity.class);
			adapter.refresh(mDoctors);
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}

	}

}
