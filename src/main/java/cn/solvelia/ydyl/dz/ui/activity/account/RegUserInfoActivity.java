/*
 * Collects a user's details on a second registration step, checks them on the device, and posts
 * them as a form. The form also carries the account, password, class and organisation values that
 * the launching intent supplies. When the ID card field loses focus, or the birthday field is
 * touched, the birthday is filled from the digits of the ID number. Submission runs the post on a
 * worker thread, which hands the server's JSON reply to myHandler as message 1. The main thread
 * then parses that reply and opens the login screen on success.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.FormatTool;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.IDCardValidate;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegUserInfoActivity extends BaseActivity {
	public static final String EXTRA_SCHOOL_CODE = "extra_school_code";
	private EditText edittext_reg_idcard,edittext_reg_name,edittext_reg_tel;
	private TextView edittext_reg_brithday;
	private Button ib_reg;
	/**
	 * Both start as empty strings and are replaced by initData; Bundle.getString yields null for a
	 * key the intent does not carry.
	 */
	private String orgCode = "" ,classSN = "";
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Holds the sex toggle state: true shows the male label and is sent as sex "1", false shows
	 * the female label and is sent as "2"; it starts as male.
	 */
	private boolean isTurnOn = true;
	private String account,psd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_userinf);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		initViews();
		// Only a warning is shown here; the page still loads and submission is not blocked, so a
		// later post can still fail.
		if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity)
				&& !SystemInfoUtil.isWifiNetWork(mBaseActivity)) {
			NormalUtil.showToast(mBaseActivity, R.string.network_error);
		}
		initData();
	}
	
	/**
	 * Writes the picked date as year-month-day with two-digit month and day; monthOfYear is
	 * zero-based, so 4 becomes "05", 9 becomes "10", and a dayOfMonth of 7 becomes "07".
	 */
	DatePickerDialog.OnDateSetListener birthdayDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker arg0, int year, int monthOfYear,
				int dayOfMonth) {
			edittext_reg_brithday.setText(new StringBuilder().append(year)
					.append("-")
					.append((monthOfYear ) < 9 ? ("0" + (monthOfYear + 1)) : Integer.valueOf((monthOfYear + 1)))
					.append("-").append((dayOfMonth ) < 10? ("0" + dayOfMonth) : dayOfMonth));
		}
	};
	
	private void initData() {
		// getExtras() must be non-null, so the launching intent has to carry extras; all four
		// values are later sent unchanged by RegUser.
		account = getIntent().getExtras().getString("account");
		psd = getIntent().getExtras().getString("psd");
		classSN = getIntent().getExtras().getString("classSN");
		orgCode = getIntent().getExtras().getString("orgCode");
	}

	private void initViews() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClick());
		final TextView tv =  (TextView) findViewById(R.id.turn_on_off_btn);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag and swaps both the label and the background, so the text shown
				// always matches the sex value that RegUser will send.
				if(isTurnOn){
					isTurnOn = false;
					tv.setText(getResources().getString(R.string.female));
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.off_background));
				}else {
					isTurnOn = true;
					tv.setText(getResources().getString(R.string.male));
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.on_background));
				}
			}
		});
		edittext_reg_name = (EditText) findViewById(R.id.edittext_reg_name);
		edittext_reg_tel = (EditText) findViewById(R.id.edittext_reg_tel);
		edittext_reg_idcard = (EditText) findViewById(R.id.edittext_reg_idcard);
		edittext_reg_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) { // 失去焦点时自动填写生日
		        // This checks the field's own focus rather than the hasFocus argument; either way,
		        // autofill runs only once focus has moved away.
		        if (!edittext_reg_idcard.hasFocus()) {
		           autoBirthday();
		        }
			}
		});		
		edittext_reg_brithday = (TextView) findViewById(R.id.edittext_reg_brithday);
		edittext_reg_brithday.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch is not consumed and the view still handles it
				// normally after the birthday is filled.
				autoBirthday();
				return false;
			}
		});
		
		ib_reg = (Button) findViewById(R.id.ib_reg);
		ib_reg.setOnClickListener(new ButtonClick());
	}

	/**
	 * An empty string from IDCardValidate.idCardValidate counts as a valid number; only then are
	 * digits 7–14 read as the birth date, and a ParseException leaves the birthday text unchanged.
	 */
	private void autoBirthday() {
		try {
			if (IDCardValidate.idCardValidate(
					edittext_reg_idcard.getText().toString()).equals("")) {
				// Example: for an 18-character ID whose characters at positions 6–13 are
				// "19900512", this yields "1990", "05" and "12", shown as "1990-05-12".
				String strYear = edittext_reg_idcard.getText().toString()
						.substring(6, 10);// 年份
				String strMonth = edittext_reg_idcard.getText().toString()
						.substring(10, 12);// 月份
				String strDay = edittext_reg_idcard.getText().toString()
						.substring(12, 14);// 日
				edittext_reg_brithday.setText(strYear + "-" + strMonth + "-"
						+ strDay);
			}
		} catch (ParseException e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			// The back key ends this screen with result code 20, while btn_back in ButtonClick
			// finishes without setting any result.
			setResult(20, data);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.ib_reg:
				try {
					reg();
				} catch (ParseException e) {
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Checks run in a fixed order and stop at the first failure, showing one toast: name, ID
		 * card (present, valid, no spaces), birthday, then phone.
		 */
		private void reg() throws ParseException {
			if (!StringUtil
					.isNotNull(edittext_reg_name.getText().toString())) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_name_null);
			} else if(edittext_reg_name.getText().toString().trim().indexOf(" ")!=-1){
	        	NormalUtil.showToast(mBaseActivity, R.string.reg_blank);
			} else if (!StringUtil.isNotNull(edittext_reg_idcard.getText()
					.toString())) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_idcard_null);
			} else if (!IDCardValidate.idCardValidate(
					edittext_reg_idcard.getText().toString()).equals("")) {
				NormalUtil.showToast(mBaseActivity,
						R.string.reg_idcard_Validate);
			} else if(edittext_reg_idcard.getText().toString().trim().indexOf(" ")!=-1){
	        	NormalUtil.showToast(mBaseActivity, R.string.reg_blank);
			} else if (!StringUtil.isNotNull(edittext_reg_brithday.getText()
					.toString())) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_brithday_null);
			} else if (!StringUtil.isNotNull(edittext_reg_tel.getText()
					.toString())) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_tel_null);
			} else if (!FormatTool.isNumeric(edittext_reg_tel.getText()
					.toString())
					|| edittext_reg_tel.getText().toString().length() != 11) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_tel_effective);
			} else {
				// The loading view stays up until regUser in myHandler dismisses it when the reply
				// arrives.
				showLoadingView();
				new Thread(new RegUser()).start();
			}
		}

	}
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) { // 接收消息并且更新UI
			switch (msg.what) {
			case 1:
				regUser(msg);
				break;
			}
		}

		// Runs on the main thread; the reply's "msg" is shown in both outcomes, and only on
		// success is LoginActivity started, with this screen left open.
		private void regUser(Message msg) {
			dismissLoadingView();
			JSONObject retObj = JSON.parseObject(msg.getData().getString(
					"result"));
			if (retObj.getBoolean("success")) {
				Intent intent = new Intent(RegUserInfoActivity.this, LoginActivity.class);
				startActivity(intent);
				NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
			} else {
				NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
			}
		}
	};
	
	class RegUser implements Runnable {
		@Override
		public void run() {
			// 参数放在表单里，密码不进地址
			String url = Constants.CCBUSINESS_ADDRESS + "activate/regPerson";
			// A LinkedHashMap keeps the form fields in the order they are added here.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("orgcode", orgCode);
			map.put("username", account);
			map.put("password", psd);
			map.put("name", edittext_reg_name.getText().toString());
			map.put("mobile", edittext_reg_tel.getText().toString());
			map.put("className", classSN);
			map.put("birthday", edittext_reg_brithday.getText().toString());
			map.put("idcard", edittext_reg_idcard.getText().toString());
			// Maps the toggle to the server's sex code: male "1", female "2".
			map.put("sex", isTurnOn?"1":"2");
			String result = HttpClientUtil.doPost(
					mBaseActivity, url, map, null);
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			msg.what =  1;
			// Passes the raw reply string to the main thread in a Bundle under "result", with what
			// = 1, which is the case myHandler dispatches to regUser.
			myHandler.sendMessage(msg);
		}
	}

}
