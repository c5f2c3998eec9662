/*
 * Signs a user in either with a typed username and password or, when started with the "netNumber"
 * extra, by fetching the phone number through an operator gateway and logging in with it. Each
 * request runs on a new thread, and its reply comes back to handleMessage, which picks the next
 * step by the message number the request was started with. For the gateway path, the order is
 * initData (2), checkWCDMA (5), doNetLogin, loginNetGet (1), doLogin. curTimestamp and curPk are
 * set once in onCreate and reused by every step of that path, so a single attempt shares one key.
 * Each gateway outcome is reported through statNetMobile.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.MD5Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {

	private String UserName;
	
	private String PassWord;

	/**
	 * Public key for callers passing a school code; the code in this class never reads it.
	 */
	public static final String EXTRA_SCHOOL_CODE = "extra_school_code";
	private TextView tv_forget_passcode;
	
	/**
	 * Seconds since the epoch as text, set in onCreate and used to sign the gateway requests.
	 */
	String curTimestamp="";
	/**
	 * Random per-screen key, set in onCreate, sent as Axon_key and as unidcode so the server can
	 * link the gateway steps and the reports of one attempt.
	 */
	String curPk="";
	
	/**
	 * Set to true once a gateway login has started.
	 */
	private boolean netGet=false;

	private static final int REQUEST_SCHOOL_CODE = 1;

	
	/**
	 * Comes from the "onlyLogin" extra. When true, back and a successful login go to HomeActivity
	 * instead of returning a result to the caller.
	 */
	private boolean OnlyLogin=false;

	/**
	 * The network toast is only a warning; setup still continues without a connection.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity)&&!SystemInfoUtil.isWifiNetWork(mBaseActivity)) {
			NormalUtil.showToast(mBaseActivity, R.string.network_error);
		}
		curTimestamp=System.currentTimeMillis()+"";
		// Keeps the first 10 digits of the millisecond clock, which for a 13-digit value such as
		// 1234567890123 gives "1234567890", i.e. whole seconds.
		curTimestamp=curTimestamp.substring(0, 10);
		curPk=MD5Util.GetMD5Code(UUID.randomUUID().toString());
		// The gateway lookup only starts when the caller asks for it with the "netNumber" extra.
		if(getIntent().getBooleanExtra("netNumber", false)){
			simInfo();
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_register:
				MobclickAgent.onEvent(mBaseActivity, "register");

				Intent intent = new Intent(mBaseActivity, RegisterActivity.class);
				// Request codes 12 (register) and 13 (alternate login) are handled in
				// onActivityResult; 15 (find password) has no case there.
				startActivityForResult(intent,12);
				break;
			case R.id.tv_forget_passcode:
				Intent loFp = new Intent(mBaseActivity, FindPassCodeActivity.class);
				startActivityForResult(loFp, 15);
				break;
			case R.id.ib_login:
				login();
				break;
			case R.id.ib_login_yl:
				loginYL();
				break;
			case R.id.btn_back:
				// With OnlyLogin, this opens HomeActivity with CLEAR_TOP before finishing, so the
				// user lands on the home screen instead of the previous one.
				if(OnlyLogin){
					Intent i = new Intent();
					i.setClass(mBaseActivity, HomeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				finish();
				break;
			case R.id.button_clear2:
				clear(R.id.et_username);
				break;
			case R.id.button_clear3:
				clear(R.id.et_passcode);
				break;
			}
		}
	};

	
	
	private void initViews() {
		Button btn = (Button) findViewById(R.id.btn_register);
		btn.setOnClickListener(mOnClickListener);
		tv_forget_passcode = (TextView) findViewById(R.id.tv_forget_passcode);
		tv_forget_passcode.setOnClickListener(mOnClickListener);
		tv_forget_passcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// Read before the back button text is chosen, since that label depends on it.
		OnlyLogin=getIntent().getBooleanExtra("onlyLogin", false);
		
		View v = findViewById(R.id.ib_login);
		v.setOnClickListener(mOnClickListener);
		TextView tv=(TextView) findViewById(R.id.btn_back);
		if(OnlyLogin){
			tv.setText("首页");
		}else{
			tv.setText("返回");
		}
		tv.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.ib_login_yl);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.button_clear2);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.button_clear3);
		v.setOnClickListener(mOnClickListener);

		EditText et = (EditText) findViewById(R.id.et_username);
		// Prefills the username with the last one saved by a successful doLogin.
		et.setText(ShareUtil.getLastUserName(mBaseActivity));
		// The false flag turns off the five-character toast check in LoginOnFocusChangeListener
		// for this field.
		et.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear2, false));
		et.addTextChangedListener(new LoginTextWatcher(R.id.button_clear2));

		EditText et1 = (EditText) findViewById(R.id.et_passcode);
		et1.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear3, false));
		et1.addTextChangedListener(new LoginTextWatcher(R.id.button_clear3));
		
		et1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The password field's NEXT action submits the form, the same as tapping the login
				// button.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					login();
					handled = true;
				}
				return handled;
			}
		});
	}
	
	// 仅联通(46001)且非WiFi时通过运营商网关取号
	private void simInfo(){
		// Both switches have only a default branch, so the data state and activity values never
		// change the path; only the SIM operator code and Wi-Fi status decide it.
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		int status = telManager.getDataState();
		switch (status) {
		default:
			int activity = telManager.getDataActivity();
			switch (activity) {
			default:
				// The gateway lookup is only started for operator code 46001 with Wi-Fi off. A
				// null operator, the listed excluded codes, 46003 and any other code do nothing.
				if (operator != null && !operator.equals("46000") && !operator.equals("46002") && !operator.equals("46007")) {
					if (operator.equals("46001")) {
						if(!SystemInfoUtil.isWifiNetWork(mBaseActivity)){
							initData();
						}
					} else {
						if (operator.equals("46003")) {
						
						}
					}
				}
				break;
			}
			break;
		}
	}
	/**
	 * Reports step "1" and then calls the gateway with message number 2, so handleMessage passes
	 * the reply to checkWCDMA.
	 */
	private void initData(){
		statNetMobile("1");
		Map<String, String> map = new HashMap<String, String>();
		// The response parameter is an MD5 of the ID, the current curTimestamp and the secret, so
		// the request is signed for that second.
		new Thread(new HttpForPlatformRunnable(Constants.ISHWAP_INET + "?spID=YOUR_SP_ID&timestamp="
				+ curTimestamp+"&response="+MD5Util.GetMD5Code("YOUR_SP_ID"+curTimestamp+"YOUR_SP_SECRET")+"&Axon_key="+curPk, map, 2,0,false)).start();

	}

	/**
	 * Checks run in order: empty username, then empty password, then a password shorter than 6
	 * characters after trimming. The first failure shows a toast and stops before any request.
	 */
	private void login() {
		EditText et = (EditText) findViewById(R.id.et_username);
		UserName = et.getText().toString().trim();
		if (StringUtil.isEmpty(UserName)) {
			NormalUtil.showToast(mBaseActivity, R.string.login_username_empty);
			return;
		}
		else{
			EditText et1 = (EditText) findViewById(R.id.et_passcode);
			PassWord = et1.getText().toString().trim();
			if (StringUtil.isEmpty(PassWord)) {
				NormalUtil.showToast(mBaseActivity, R.string.login_passcode_empty);
				return;
			}
			else{
				if (PassWord.length()<6) {
					NormalUtil.showToast(mBaseActivity, R.string.login_passcode_error);
					return;
				}
				else{

					showLoadingView();

					Map<String, String> map = new HashMap<String, String>();
					map.put("logintype", "2");
					map.put("username", UserName);
					map.put("password", PassWord);
					// Message number 1 sends the reply to doLogin, which dismisses the loading
					// view shown just above.
					new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW+"LoginNew", map, 1,0,true)).start();
				}
			}
		}
	}
	private void loginYL() {
		
		MobclickAgent.onEvent(mBaseActivity, "YLlogin");
		Intent intent = new Intent(mBaseActivity, LoginYLActivity.class);
		startActivityForResult(intent, 13);
	}

	/**
	 * Shows the linked clear button while its field has text and hides it once the field is empty.
	 */
	public class LoginTextWatcher implements TextWatcher {

		private int mClearBtnId;

		public LoginTextWatcher(int clearBtnId) {
			mClearBtnId = clearBtnId;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			View v = findViewById(mClearBtnId);
			if (!StringUtil.isEmpty(s.toString())) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows the clear button only while the field has focus and is not empty. With mShowToast on,
	 * leaving a field whose text is not exactly 5 characters shows the school-code error.
	 */
	public class LoginOnFocusChangeListener implements View.OnFocusChangeListener {
		private int mClearBtnId;
		private boolean mShowToast;

		public LoginOnFocusChangeListener(int clearBtnId, boolean showToast) {
			mClearBtnId = clearBtnId;
			mShowToast = showToast;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Button bt = (Button) findViewById(mClearBtnId);

			EditText et = (EditText) v;

			if (hasFocus && !StringUtil.isEmpty(et.getText().toString())) {
				bt.setVisibility(View.VISIBLE);
			} else {
				if (mShowToast && !hasFocus && et.getText().toString().length() != 5) {
					NormalUtil.showToast(mBaseActivity, R.string.login_school_code_error);
				}
				bt.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Logs in with the gateway number in place of a password, sending curPk as unidcode. The reply
	 * uses message number 1 and so goes through doLogin like a normal login.
	 */
	private void loginNetGet(String mobile){
		netGet=true;
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("logintype", "2");
		map.put("loginModule", "2");
		map.put("username", mobile);
		map.put("unidcode", curPk);
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW+"OtherNewLogin", map, 1,0,true)).start();
	}
	/**
	 * Message numbers match those passed to the request runnables in this class. Replies to
	 * statNetMobile use 0, which has no case here and is ignored.
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			doLogin(msg);
			break;
		case 2:
			checkWCDMA(msg);
			break;
		case 3:
			showPhoneNumber(msg);
			break;
		case 4:
			loadNumber(msg);
			break;
		case 5:
			doNetLogin(msg);
			break;
		case 15:
			Bundle data = msg.getData();
			JSONObject retObj = JSON.parseObject(data.getString("result"));
			if (retObj.getBooleanValue("success")) {
				// Handles the reply to the push client registration sent by startBSPushService.
				PersonEntity entity = JSON.parseObject(retObj.getString("data"), PersonEntity.class);
			}
			break;
		}

	}

	/**
	 * Handles the gateway reply from checkWCDMA. retCode "0" with a non-empty "mob" goes on to
	 * loginNetGet; an empty mob reports "8", and retCodes "1" and "2" report "5" and "6". A failed
	 * request reports "2", and any other retCode does nothing.
	 */
	private void doNetLogin(Message msg) {
		Bundle data = msg.getData();
		MobclickAgent.onEvent(mBaseActivity, "login");
		JSONObject retObj = JSON.parseObject(data.getString("result"));
		
		if (retObj.getBooleanValue("success")) {
			retObj = JSON.parseObject(retObj.getString("data"));
			if(retObj.getString("retCode").equals("0")){
				if(StringUtil.isEmpty(retObj.getString("mob"))){
					statNetMobile("8");
					return;
				}
				loginNetGet(retObj.getString("mob"));
			}
			else if(retObj.getString("retCode").equals("1")){
				statNetMobile("5");
			}
			else if(retObj.getString("retCode").equals("2")){
				statNetMobile("6");
			}

		} else {
			statNetMobile("2");
		}
		
	}

	/**
	 * Puts the decoded number into the username field so the user can see it, then logs in with
	 * it.
	 */
	private void loadNumber(Message msg) {
		Bundle data = msg.getData();
		JSONObject retObj = JSON.parseObject(data.getString("result"));
		if (retObj.getBooleanValue("success")) {
			EditText et = (EditText) findViewById(R.id.et_username);
			et.setText(retObj.getString("number"));
			loginNetGet(retObj.getString("number"));
		}
	}
	/**
	 * Uses the same retCode mapping as doNetLogin, but sends "mob" to the decode service with
	 * message number 4, whose reply goes to loadNumber.
	 */
	private void showPhoneNumber(Message msg) {
		Bundle data = msg.getData();
		MobclickAgent.onEvent(mBaseActivity, "login");
		JSONObject retObj = JSON.parseObject(data.getString("result"));
		if (retObj.getBooleanValue("success")) {
			retObj = JSON.parseObject(retObj.getString("data"));
			if(retObj.getString("retCode").equals("0")){
				//成功
				if(StringUtil.isEmpty(retObj.getString("mob"))){
					statNetMobile("8");
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS+"si/secret/decode/"+retObj.getString("mob")+"/", map, 4,1)).start();
			}
			else if(retObj.getString("retCode").equals("1")){
				statNetMobile("5");
			}
			else if(retObj.getString("retCode").equals("2")){
				statNetMobile("6");
			}

		} else {
			statNetMobile("2");
		}
	}

	/**
	 * retCode "0" calls the returned "url" with a new signature and message number 5, which leads
	 * to doNetLogin. "1" and "2" report "3" and "4", and a failed request reports "2".
	 */
	private void checkWCDMA(Message msg) {

		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			retObj = JSON.parseObject(retObj.getString("data"));
			if(retObj.getString("retCode").equals("0")){
				Map<String, String> map = new HashMap<String, String>();
				new Thread(new HttpForPlatformRunnable(retObj.getString("url")+"?spID=YOUR_SP_ID&timestamp="
						+ curTimestamp+"&response="+MD5Util.GetMD5Code("YOUR_SP_ID"+curTimestamp+"YOUR_SP_SECRET")+"&Axon_key="+curPk, map, 5,0,false)).start();
			}
			else if(retObj.getString("retCode").equals("1")){
				statNetMobile("3");
			}
			else if(retObj.getString("retCode").equals("2")){
				statNetMobile("4");
			}
		} else {
			statNetMobile("2");
		}

	}

	/**
	 * Runs for both the password and the gateway login. On the gateway path PassWord may still be
	 * null and is saved as it is.
	 */
	private void doLogin(Message msg) {
		dismissLoadingView();
		MobclickAgent.onEvent(mBaseActivity, "login");
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {

			PersonEntity entity = JSON.parseObject(retObj.getString("data"), PersonEntity.class);
			ShareUtil.setLastUserName(mBaseActivity, entity.getUserName());
			ShareUtil.setPassWord(mBaseActivity, PassWord);
			JSONObject Json=JSON.parseObject(retObj.getString("data"));
			String sn=Json.getString("sn");
			// The serial is read with fastjson first and then again with org.json. If org.json
			// throws, the value set from fastjson stays.
			entity.setSN((String) Json.getString("sn"));
			try {
				org.json.JSONObject jo=new org.json.JSONObject(retObj.getString("data"));
				entity.setSN((String) jo.getString("sn"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only user type 2 is accepted. Any other type shows login_false and no account is
			// stored.
			if (entity.getUserType() == 2) {
				// Stores the server clock minus the device clock; a server at 1,000,500 ms and a
				// device at 1,000,000 ms store 500.
				long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
				ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);

				// Runs before startBSPushService, which reads the token through GlobalManager.
				GlobalManager.setAccount(mBaseActivity, entity);
				//推送
				startBSPushService(sn);
				ShareUtil.set_Need_GET_MESSAGE(mBaseActivity, true);
				Intent intent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
				sendBroadcast(intent);
				
				// OnlyLogin opens the home screen on tab 3 with a getMessage flag; otherwise
				// RESULT_OK goes back to the caller.
				if(OnlyLogin){
					Intent i = new Intent();
					i.setClass(mBaseActivity, HomeActivity.class);
					i.putExtra("tab_num", 3);
					i.putExtra("getMessage", "ok");
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(i);
					this.finish();
					return;
				}
				
				setResult(RESULT_OK);
				finish();
			} else {
				NormalUtil.showToast(mBaseActivity, getString(R.string.login_false));
			}

		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/**
	 * Uses the saved client ID if there is one. Otherwise it restarts the push SDK and asks it for
	 * a new ID, then registers the ID with the serial, the device ID and the token, using message
	 * number 15.
	 */
	private void startBSPushService(String mSN){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsn", mSN);
		if(StringUtil.isEmpty(ShareUtil.getCID(mBaseActivity))){
			PushManager.getInstance().stopService(mBaseActivity);
			PushManager.getInstance().initialize(mBaseActivity);
			map.put("clientid",PushManager.getInstance().getClientid(mBaseActivity));
		}else{
			map.put("clientid", ShareUtil.getCID(mBaseActivity));
		}
		map.put("phonetype", "1");
		map.put("devtoken", "");
		map.put("Token", GlobalManager.getToken(mBaseActivity));
		map.put("phonecode", SystemInfoUtil.getDeviceId(mBaseActivity));
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"AddUserCID", map, 15,1,false)).start();
		
	}
	
	/**
	 * Focus is requested after the field is cleared, so the focus listener sees empty text and
	 * keeps the clear button hidden.
	 */
	public void clear(int viewId) {
		EditText et = (EditText) findViewById(viewId);
		et.setText("");
		et.requestFocus();
	}
	
	/**
	 * 上报联网取号流程的结果
	 * @param type 结果类型编号
	 */
	private void statNetMobile(String type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("unidcode", curPk);
		map.put("netlogintype", type);
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW+"InsertReport", map, 0,0,false)).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// Case 12 falls through to 13, so a finished registration and a finished alternate
			// login both end this screen with RESULT_OK.
			case 12:
				//注册完成
			case 13:
				//亿廖登陆完成
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// In OnlyLogin mode the hardware back key is used up, leaving btn_back, which leads to
			// HomeActivity, as the only way off the screen.
			if(OnlyLogin){
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
    }
}
