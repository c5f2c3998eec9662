/*
 * Resets a password by SMS code for the phone passed in the "phone" intent extra. On creation it
 * requests a code at once and starts a 60-second TimeCount that keeps the resend button disabled
 * and shows the remaining seconds. Submitting, by button or Enter in the code field, validates the
 * input locally and then posts mobile, code and new password on a background thread. Replies come
 * back through handleMessage, keyed by the numbers 3 and 1 passed to HttpForPlatformRunnable.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
 * 验证手机号码
 */
public class VerifyMobilePhoneActivity extends BaseActivity {
	private EditText et_phonecode;
	private Button btn_getcode;
	private TextView tv_verify_prompt;
	private EditText et_new;
	private EditText et_new_confirm;
	private String phone;
	private String code;
	private String new_password;
	private String phonecode;
	/**
	 * Created in initViews and started by getcode, so initViews must run before initDatas;
	 * onDestroy cancels it so ticks stop touching the button after teardown.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_verify_mobile_phone);
		initViews();
		initDatas();
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}

	private void initViews() {
		View v =  findViewById(R.id.btn_back);
		v.setOnClickListener(this.mOnClickListener);
		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(this.mOnClickListener);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(this.mOnClickListener);
		et_phonecode = (EditText) findViewById(R.id.edt_phonecode);
		et_phonecode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// 66 is KeyEvent.KEYCODE_ENTER. Checking only ACTION_DOWN submits once per press,
				// and returning true consumes the key.
				if (66 == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					setPassword();

					return true;
				}

				return false;
			}
		});
		tv_verify_prompt = (TextView) findViewById(R.id.tv_verify_prompt);
		et_new = (EditText) findViewById(R.id.et_new);
		et_new_confirm = (EditText) findViewById(R.id.et_new_confirm);
		
        // 60000 ms total with 1000 ms ticks, so the label counts down about once per second.
        time = new TimeCount(60000, 1000);
	
	}

	private void initDatas() {
		 // Stays unclickable until TimeCount.onFinish re-enables it; onTick also disables it again
		 // on every tick.
		 btn_getcode.setClickable(false);
		 phone = getIntent().getStringExtra("phone");
		 getcode(phone);
		 // Masks the 4th–7th characters, e.g. "13812345678" becomes "138****5678"; assumes at
		 // least 7 characters.
		 phonecode = phone.substring(0, 3) + "****" + phone.substring(7);
		 phonecode = "已经向"+phonecode+"发送了短信验证码";
		 tv_verify_prompt.setText(phonecode);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				VerifyMobilePhoneActivity.this.finish();
				break;
			case R.id.btn_submit:// 验证修改密码
				setPassword();
				break;
			case R.id.btn_getcode:// 获取验证码
				// Only reachable after the timer finishes, since the button is unclickable while
				// counting down.
				getcode(phone);
				
				break;
			}
		}
	};

	/**
	 * 获取手机验证码
	 */
	private void getcode(String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("istaivextype", "true");
		Thread t = new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetMobileCheckCodeNew", map, 3, 0, false));
		t.start();

		// Each request restarts the countdown from 60 seconds.
		time.start();
	}

	/**
	 * 重设密码操作
	 */
	private void setPassword() {
		code = et_phonecode.getText().toString().trim();
		new_password = et_new.getText().toString().trim();

		if (checkCode()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", phone);
			map.put("code", code);
			map.put("password", new_password);
			showLoadingView();
			// The loading view shown here is dismissed in GetVerificationCode when reply 1
			// arrives.
			Thread t = new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "getPwd", map, 1, 0, true));
			t.start();
		}
	}

	/*
	 *验证新密码和验证码 
	 */
	private boolean checkCode() {
		// Checks run in order: password of at least 6 characters, not Chinese, equal to the
		// confirmation, code non-empty, code exactly 4 characters. The first failure shows its
		// toast and the method returns false.
		boolean isValid = false;

		if (!StringUtil.isEmpty(new_password) && new_password.length() >= 6) {
			if(StringUtil.isChinese(new_password)){
				NormalUtil.showToast(this.mBaseActivity, R.string.activate_password_ischinese);
			}else{
				String new_password_confirm = et_new_confirm.getText().toString().trim();
				if(!new_password.equals(new_password_confirm)){
					NormalUtil.showToast(this.mBaseActivity, R.string.change_passcode_err1);
				}else{

					if (StringUtil.isEmpty(code)) {
						NormalUtil.showToast(this.mBaseActivity, R.string.activate_code_hint);
					} else if (code.trim().length() != 4) {
						NormalUtil.showToast(this.mBaseActivity, R.string.activate_code_num_error);
					} else {
						isValid = true;
					}
				}
			}
			
		} else {
			NormalUtil.showToast(this.mBaseActivity, R.string.change_passcode_new_hint);
		}

		return isValid;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 修改密码状态回调
			this.GetVerificationCode(msg);
			break;
		case 3:// 获取验证码状态回调
			getMobileCheckCodeResponse(msg);
			break;
		}
	}
	
	private void GetVerificationCode(Message msg) {
		this.dismissLoadingView();

		// The background request hands back its raw JSON under the "result" key of the message
		// bundle.
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		//重设密码成功
		if (retObj.getBooleanValue("success")) {
			NormalUtil.showToast(this.mBaseActivity, R.string.change_passcode_success_2);				
			// Reports RESULT_OK to the caller before closing.
			this.setResult(Activity.RESULT_OK);
			this.finish();
		} else {
			NormalUtil.showToast(this.mBaseActivity,  retObj.getString("msg"));
		}
	}

	private void getMobileCheckCodeResponse(Message msg) {
	
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		//请求成功
				
		if (retObj.getBooleanValue("success")) {
			
			JSONObject obj= JSON.parseObject(retObj.getString("data"));
			
		} else {
			this.dismissLoadingView();
			NormalUtil.showToast(this.mBaseActivity, retObj.getString("msg"));	
			
		}

	
	}

	/*
	 * 时间控件
	 */
    class TimeCount extends CountDownTimer {  
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }  
        SpannableStringBuilder finishedBuilder;
        SpannableStringBuilder tickBuilder;
        @Override  
        public void onFinish() {//计时完毕时触发  
        	finishedBuilder = new SpannableStringBuilder("重新获取");  
    	    // On finish the button shows "重新获取" in a blue colour with underline, and it becomes
    	    // clickable again.
    	    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(61,113, 157));  
    	    finishedBuilder.setSpan(greenSpan, 0, finishedBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            btn_getcode.setText(finishedBuilder);  
            btn_getcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   
            btn_getcode.setClickable(true);
        }  
        @Override  
        public void onTick(long millisUntilFinished) {//计时过程显示  
        	btn_getcode.setClickable(false);
            // Example: with 59000 ms left the text is "59 秒后重新获取". The span over characters 0–2
            // colours both digits; at single digits it colours the digit and the space.
            tickBuilder = new SpannableStringBuilder(millisUntilFinished /1000+" 秒后重新获取");  
    	    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(74, 182, 53));  
    	    tickBuilder.setSpan(greenSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字颜色
            btn_getcode.setText(tickBuilder);
            // setFlags replaces the whole flag set, so the underline flag applied in onFinish no
            // longer applies while counting down.
            btn_getcode.getPaint().setFlags(256);   
        }  
    }  
}
