/*
 * Activates a card from a card number and an activation code typed by the user. clipActive checks
 * both fields are filled, then sends them with the user's serial, name and token to the
 * ActivationData service on a new thread with code 1. handleMessage passes that reply to active.
 * An inner code of "1" returns to HomeActivity on tab 3, while "10000" opens
 * IndependenceActivatingActivity with both values. The two clear buttons empty one field each and
 * focus it.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OfflineClipActive extends BaseActivity {
	private EditText etclip;
	private EditText etactive;
	/**
	 * These keep the last submitted trimmed values so active can forward them to the next screen
	 * once the reply arrives.
	 */
	private String clipNum;
	private String activeNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity, "rlyt_offline_clip");
		setContentView(R.layout.activity_offline_clip_active);
		
		initViews();
	}
	
	private void initViews() {
		etclip = (EditText) findViewById(R.id.et_clip_num);
		etactive = (EditText) findViewById(R.id.et_active_num);
		
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_complete);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.button_clear1);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.button_clear2);
		v.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Fields are checked in order, and the first empty one shows its hint toast and stops the
	 * request. The card number is checked before the activation code is read.
	 */
	private void clipActive() {
		clipNum = etclip.getText().toString().trim();
		if (StringUtil.isEmpty(clipNum)) {
			NormalUtil.showToast(mBaseActivity, R.string.active_clip_num_import_hint);
			return;
		}
		
		activeNum = etactive.getText().toString().trim();
		if (StringUtil.isEmpty(activeNum)) {
			NormalUtil.showToast(mBaseActivity, R.string.active_clip_active_num_import_hint);
			return;
		}
		
		showLoadingView();
		
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("cardnumber", clipNum);
		paramMap.put("activationcode", activeNum);
		paramMap.put("usersn", getCurrentPersonEntity().getSN());
		paramMap.put("username", getCurrentPersonEntity().getUserName());
		paramMap.put("token", getCurrentPersonEntity().getToken());
		// Fixed extra fields sent with every activation: an empty category list and activation
		// type "1".
		paramMap.put("categorylist", "");
		paramMap.put("activationtype", "1");
		
		// Code 1 matches the single case that handleMessage handles.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"ActivationData", paramMap, 1, 1, false)).start();
	}
	
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.button_clear1:
				clear(R.id.et_clip_num);
				break;
			case R.id.button_clear2:
				clear(R.id.et_active_num);
				break;
			case R.id.btn_complete:
				clipActive();
				break;
			}
		}
	};
	
	/**
	 * Finds the field by id, empties it and gives it focus.
	 */
	public void clear(int viewId) {
		EditText et = (EditText) findViewById(viewId);
		et.setText("");
		et.requestFocus();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 激活卡的信息提交
		case 1:
			dismissLoadingView();
			active(msg);
			break;
		}
	}
	 
	/**
	 * 激活卡片操作
	 * @param msg
	 */
	private void active(Message msg) {
		// The outer "success" is a boolean envelope flag. The inner data object carries a string
		// result code.
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));    
		if(retObj.getBooleanValue("success")){
		    JSONObject json = JSONObject.parseObject(retObj.getString("data"));
			if(json.getString("success").equals("1")){

//			    显示提示：
			    NormalUtil.showToast(mBaseActivity,json.getString("msg"));  
			    
//			    直接跳转首页主界面
			    Intent intent = new Intent(mBaseActivity, HomeActivity.class);
				// CLEAR_TOP removes the activities above an existing HomeActivity in the task. The
				// extra "tab_num" asks for tab 3.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tab_num", 3);
				startActivity(intent);	
				// Only the activation code field is emptied, and the card number stays filled in.
				etactive.setText("");					
			}else{
			    // Code "10000" hands both submitted values on to IndependenceActivatingActivity.
			    // Other codes only show their message.
			    if(json.getString("success").equals("10000")){
		            Intent intent = new Intent(mBaseActivity,IndependenceActivatingActivity.class);
                    intent.putExtra("clipNum",clipNum);
                    intent.putExtra("activeNum",activeNum);
					startActivity(intent);	  
					etactive.setText("");	
			    }
			}
			// This runs for every inner result code except "1", whose message is shown above.
			if(!json.getString("success").equals("1")){
				NormalUtil.showToast(mBaseActivity,json.getString("msg")); 	
			}
		}else{
		    NormalUtil.showToast(mBaseActivity,retObj.getString("msg")); 
		}
	}
	
}
