/*
 * Requests the first page of ten consultation records for the current person as soon as the screen
 * is built, reusing the questionnaire layout. initWidget shows the loading view and sends
 * personid, pageindex and pagesize on a background thread. handleMessage hides the loading view
 * and passes a what value of 1 to the response parser, which shows the server's msg as a toast
 * when success is false.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;
import cn.solvelia.ydyl.dz.ui.adapter.ConsultDoctorAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultListActivity extends BaseActivity {
	
	private ListView lv_questions;
	private ConsultDoctorAdapter adapter;
	private List<ConsultDoctorEntity> consultList;
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_doctor_question);
		initWidget();
	}
	
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_consult);
		v.setOnClickListener(mOnClickListener);
			// The request is sent from initWidget, which is called only from onCreate, so it runs
			// once per creation of the activity.
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("personid", getCurrentPersonEntity().getPatientid());
			paramsMap.put("pageindex", "1");
			paramsMap.put("pagesize", "10");
			showLoadingView();
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetBabeAskInfomation", paramsMap, 1, 0,false)).start();
		
	}
	private static final int MSG_GETBABEASKINFOMATION_RESPONSE = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case MSG_GETBABEASKINFOMATION_RESPONSE:
			GetBabeAskInfomationResponse(msg);
			break;
		default:
			break;
		}
	}
	/**
	 * Callback for the consultation list request; shows the error message on failure.
	 */
	private void GetBabeAskInfomationResponse(Message msg) {
		// Parses the JSON stored under "result"; getBooleanValue treats a missing success flag as
		// false, so such a reply also shows the toast.
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		boolean success = resultJson.getBooleanValue("success");
		if (!success) {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

}
