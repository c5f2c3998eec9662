/*
 * Registers a mobile-number account in three steps: request an SMS check code, submit the number,
 * password and code, then log in automatically. Each network call runs on its own
 * HttpForPlatformRunnable thread and is tagged with a code that handleMessage routes on the main
 * thread. The tags are 3 for the check code, 1 for registration and 2 for login. A successful
 * registration reply triggers the login request, and a successful login of user type 2 stores the
 * account, starts push registration, broadcasts the counter action and closes the screen. A
 * 60-second TimeCount keeps the get-code button disabled between requests.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity{
	public static final String EXTRA_SCHOOL_CODE = "extra_school_code";
	private EditText et_reg_usname, et_reg_psd, et_reg_reap_psd,et_code;
	private Button ib_reg,btn_getcode;
	private TextView tv_termofservice;
	private TimeCount time;
	/**
	 * Follows the terms checkbox; reg refuses to submit while it is false, and it is reset to
	 * false in initViews.
	 */
	private boolean readable = false;
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				tv_termofservice.setTextColor(getResources().getColor(R.color.register_server_confirm_color));
			}else{
				tv_termofservice.setTextColor(getResources().getColor(R.color.register_server_ready_color));
			}
			readable = isChecked;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "register");
		setContentView(R.layout.activity_register);
		mBaseActivity = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	private void initViews() {
		readable = false;
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_termofservice = (TextView) findViewById(R.id.tv_termofservice);
		tv_termofservice.setOnClickListener(mOnClickListener);
		ib_reg = (Button) findViewById(R.id.ib_reg);
		ib_reg.setOnClickListener(mOnClickListener);
		
		et_reg_usname = (EditText) findViewById(R.id.et_reg_usname);
		et_reg_psd = (EditText) findViewById(R.id.et_reg_psd);
		et_reg_reap_psd = (EditText) findViewById(R.id.et_reg_reap_psd);
		CheckBox cb = (CheckBox) findViewById(R.id.cb_service_switch);
		cb.setOnCheckedChangeListener(mOnCheckedChangeListener);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(mOnClickListener);
		
		// 60000 ms total with 1000 ms ticks, so the button counts down from about 59 seconds
		// before it is enabled again.
		time = new TimeCount(60000, 1000);//构造CountDownTimer对象
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.ib_reg:
				reg();
				break;
			case R.id.btn_getcode:	
				// The button is disabled and the countdown starts only when the number passes
				// checkUsername, so an invalid number can be corrected and resent at once.
				if(checkUsername(et_reg_usname.getText().toString())){
					getcode(et_reg_usname.getText().toString());
					btn_getcode.setClickable(false);
					btn_getcode.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.btn_unavailable));
					time.start();
				}
				
				break;
			case R.id.tv_termofservice:
				Intent intent = new Intent(mBaseActivity,ServiceTermActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	private void getcode(String mobile){
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobile", mobile);
		map.put("istaivextype", "true");
		// Tagged 3, which handleMessage routes to getMobileCheckCodeResponse.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetMobileCheckCodeNew",map,3,0,false)).start();
	}
	private boolean checkUsername(String mobileName){
		// Accepts 11 digits made of a 1, a second digit from 3 to 9, then nine more digits, except
		// that after 15 the third digit may not be 4; "13812345678" passes and "15412345678"
		// fails.
		String regix = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		if (StringUtil.isEmpty(mobileName)) {
			NormalUtil.showToast(mBaseActivity, R.string.reg_usname_null);
		} else {
			if(!mobileName.matches(regix)){
				NormalUtil.showToast(mBaseActivity, R.string.reg_usname_regex);
			}else{
				return true;
			}
		}
		return false;
	}
	private boolean checkCode(String code){
		if (StringUtil.isEmpty(code)) {
			NormalUtil.showToast(mBaseActivity, R.string.activate_code_hint);
		} else {
			// The code is valid only when its trimmed length is exactly 4, so "12 34" fails with
			// five characters while " 1234 " passes.
			if(code.trim().length()!=4){
				NormalUtil.showToast(mBaseActivity, R.string.activate_code_num_error);
			}else{
				return true;
			}
		}
		return false;
	}
	private boolean checkPass(String password,String reappass){
		if (StringUtil.isEmpty(password)) {
			NormalUtil.showToast(mBaseActivity, R.string.reg_psd_null);
		} else if (password.trim().length() <= 5) {
			NormalUtil.showToast(mBaseActivity, R.string.reg_psd_length);
		} else if (!password.equals(reappass)) {
			NormalUtil.showToast(mBaseActivity, R.string.reg_reap_error);
		} else {
			return true;
		}
		return false;
	}
	/**
	 * Set in reg just before the registration request, so that login can pass the registered
	 * number to startGeTuiPushService.
	 */
	private String UserName;
	private void reg() {
		String username = et_reg_usname.getText().toString();
		String pass = et_reg_psd.getText().toString();
		String reappass = et_reg_reap_psd.getText().toString();
		String code = et_code.getText().toString().trim();
		
		// Validation runs as username, password, check code, then the terms checkbox, and stops at
		// the first failure with a single toast.
		if(!checkUsername(username)){
			return;
		}
		if(!checkPass(pass, reappass)){
			return;
		}
		if(!checkCode(code)){
			return;
		}
		
		if(!readable){
			NormalUtil.showToast(mBaseActivity, R.string.agree_read_termofservice);
		}else{
			UserName = username;
			showLoadingView();
			Map<String,String> map = new HashMap<String,String>();
			map.put("mobile", username);
			map.put("password", pass);
			map.put("checkcode", code);
			// Tagged 1; on a successful reply, register sends the login request, and the loading
			// view stays up through both calls.
			new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "AddMobileUser",map,1,0,false)).start();
		}
		
	}
	@Override
	public void handleMessage(Message msg) { // 接收消息并且更新UI
		switch (msg.what) {
		case 1:
			register(msg);
			break;
		case 2:
			login(msg);
			break;
		case 3:
			getMobileCheckCodeResponse(msg);
			break;
		}
	}
	
	private void getMobileCheckCodeResponse(Message msg){
		Bundle b = msg.getData();
		JSONObject retObj = JSON.parseObject(b.getString("result"));
		Log.i("info", b.getString("result"));
		// On success only a toast is shown; the "data" field is parsed and the result discarded.
		if(retObj.getBooleanValue("success")){
			NormalUtil.showToast(mBaseActivity, R.string.activate_code_successed);
			JSON.parseObject(retObj.getString("data"));
			
		}else{
			dismissLoadingView();
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	
	private void register(Message msg) {
		// On success the user is logged in straight away with the same field values, sent as
		// logintype "2" and tagged 2 so that login handles the reply.
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("logintype", "2");
			map.put("username", et_reg_usname.getText().toString());
			map.put("password", et_reg_psd.getText().toString());
			new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW
					+ "Login", map, 2, 0, true)).start();
		} else {
			dismissLoadingView();
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	
	private void login(Message msg) {
		dismissLoadingView();
		
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {			
			//全局化登陆数据
			NormalUtil.showToast(mBaseActivity, mBaseActivity.getResources().getString(R.string.regist_success));
			PersonEntity entity = JSON.parseObject(retObj.getString("data"),PersonEntity.class);
			// Only user type 2 is accepted; any other type shows login_false and keeps the screen
			// open.
			if(entity.getUserType()==2){
				// Stores how far the server clock is ahead of the device; for example, server
				// ticks of 1,000,005,000 against a local time of 1,000,000,000 store 5000.
				long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
				ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
				GlobalManager.setAccount(mBaseActivity, entity);
				setResult(Activity.RESULT_OK);
				//开启推送服务
				startGeTuiPushService(UserName);
				ShareUtil.set_Need_GET_MESSAGE(mBaseActivity,true);
				// 发送广播，开启广播计数器
				 Intent intent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
				 mBaseActivity.sendBroadcast(intent);
				finish();
			}else{
				NormalUtil.showToast(mBaseActivity, R.string.login_false);
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	
	private void startGeTuiPushService(String mSN) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("newsn",mSN);
		// If no client id has been saved, the push service is restarted and the id is read from
		// it; otherwise the saved id is sent.
		if(StringUtil.isEmpty(ShareUtil.getCID(mBaseActivity))){
			PushManager.getInstance().stopService(mBaseActivity);
			PushManager.getInstance().initialize(mBaseActivity);
			map.put("clientid",PushManager.getInstance().getClientid(mBaseActivity));
		}else{
			map.put("clientid",ShareUtil.getCID(mBaseActivity));
		}
		map.put("phonetype","1");
		map.put("devtoken","");
		map.put("Token","");
		map.put("phonecode",SystemInfoUtil.getDeviceId(mBaseActivity));
		// Tagged 15, for which handleMessage in this class has no case.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddUserCID",map,15,1,false)).start();
	}
	class TimeCount extends CountDownTimer {       
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {//计时完毕时触发
			// When the countdown ends, the button shows a resend label, becomes clickable again
			// and gets its normal background back.
			btn_getcode.setText("重新获取");
			btn_getcode.setClickable(true);
			btn_getcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login));
		}
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Shows the whole seconds left; for example, 42500 ms displays as "42秒".
			btn_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
