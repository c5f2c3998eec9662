/*
 * Lets the patient send feedback text for one question to the platform service and hands that text
 * back to the screen that opened it. The send button reads the edit box and rejects blank input.
 * Otherwise it builds a request from the intent's "id" extra and the current person's patient id
 * and token, and runs it on a new thread with tag 1. handleMessage routes tag 1 to the result
 * parser. On success the parser finishes with RESULT_OK and the text under "value"; on failure it
 * shows the server's message.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情反馈界面这个界面是和反馈界面共用的
 */
public class FeedBackQuestionActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mBaseActivity = this;
		initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		View v;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_send);
		v.setOnClickListener(mOnClickListener);
		EditText text = (EditText) findViewById(R.id.et_feedback);
	}
	
	/**
	 * Holds the text between sending and the server reply, so the success path can return what was
	 * actually sent.
	 */
	private String message;
	/**
	 * 发送反馈信息到服务器
	 */
	private void sendFeedback() {
		EditText et = (EditText) findViewById(R.id.et_feedback);
		// Trimming makes whitespace-only input count as empty, so it gets the hint toast instead
		// of a request.
		message = et.getText().toString().trim();
		 if(StringUtil.isEmpty(message)){
			 NormalUtil.showToast(mBaseActivity, R.string.feedback_hint);
		 }else{
		showLoadingView();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", getIntent().getStringExtra("id"));
		paramsMap.put("patientid",getCurrentPersonEntity().getPatientid());
		paramsMap.put("feedbackpatientcontent",message);
		paramsMap.put("token", getCurrentPersonEntity().getToken());
		showLoadingView();
		new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"UpdatefeedbackpatientDetailContent", paramsMap, 1, 0, false)).start();
		 }

	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before dispatch, so the loading view closes for every message, including
		// unknown codes.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			updatefeedbackpatientDetailContent(msg);
			break;
		default:
			break;
		}
	}


	private void updatefeedbackpatientDetailContent(Message msg) {
		String retStr = msg.getData().getString("result");
		JSONObject resultJson = JSON.parseObject(retStr);
		// getBooleanValue yields false when "success" is absent, so a reply without it takes the
		// error branch.
		if(resultJson.getBooleanValue("success")){
			NormalUtil.showToast(mBaseActivity,getResources().getString(R.string.question_sumbit_success));
			Intent intent=new Intent();
			intent.putExtra("value", message);
			// The result is set before finish so the opener's onActivityResult receives RESULT_OK
			// and the "value" extra.
			mBaseActivity.setResult(RESULT_OK, intent);
			finish();
		}else{
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_send:
				sendFeedback();
				break;
			default:
				break;
			}
		}
	};
}
