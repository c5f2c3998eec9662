/*
 * Changes the account password. The user types the old password, a new one and a confirmation, and
 * each field has a clear button that appears only while it holds text. changePasscode validates
 * the input, then posts the parameters to the platform's UpdatePwd endpoint on a background
 * thread. The result returns as message 99 to handleMessage, which hands it to updateResult. On
 * success the new password is saved locally, and for user type 2 the returned account data
 * replaces the stored one before Settings is opened.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasscodeActivity extends BaseActivity{
	/**
	 * Kept in a field because updateResult runs later, on the message, and needs the password that
	 * was sent in order to save it.
	 */
	String newPasscode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passcode);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_complete);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.button_clear1);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.button_clear2);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.button_clear3);
		v.setOnClickListener(mOnClickListener);
		
		EditText et = (EditText) findViewById(R.id.et_old);
		// Each field is wired to its own clear button by id; passing false means losing focus
		// shows no length toast on this screen.
		et.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear1, false));
		et.addTextChangedListener(new LoginTextWatcher(R.id.button_clear1));
		
		EditText et_new = (EditText) findViewById(R.id.et_new);
		et_new.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear2, false));
		et_new.addTextChangedListener(new LoginTextWatcher(R.id.button_clear2));
		
		EditText et_new2 = (EditText) findViewById(R.id.et_new_confirm);
		et_new2.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear3, false));
		et_new2.addTextChangedListener(new LoginTextWatcher(R.id.button_clear3));
	}
	
	/** 修改密码 **/
	private void changePasscode() {
		
		EditText et = (EditText) findViewById(R.id.et_old);
		String oldPasscode = et.getText().toString().trim();
		if (StringUtil.isEmpty(oldPasscode)) {
			NormalUtil.showToast(mBaseActivity, R.string.change_passcode_old_hint);
		}
		else {
			
			EditText et_new = (EditText) findViewById(R.id.et_new);
			newPasscode = et_new.getText().toString().trim();
			// The new password must be non-empty and at least 6 characters after trimming, so
			// "12345" is rejected while "123456" passes.
			if (StringUtil.isEmpty(newPasscode) || newPasscode.length()<6) {
				NormalUtil.showToast(mBaseActivity, R.string.change_passcode_new_hint);
			}
			else {
				if (StringUtil.isChinese(newPasscode)) {
					NormalUtil.showToast(mBaseActivity, R.string.activate_password_ischinese);
				} else {
					EditText et_new2 = (EditText) findViewById(R.id.et_new_confirm);
					String newPasscodeConfirm = et_new2.getText().toString().trim();
					// Comparison ignores case: "Abc123" and "abc123" count as a matching
					// confirmation.
					if (!newPasscode.toLowerCase().equals(newPasscodeConfirm.toLowerCase())) {
						NormalUtil.showToast(mBaseActivity, R.string.change_passcode_err1);
					}
					else {
						// The same case-insensitive rule rejects a new password that differs from
						// the old one only in letter case.
						if (oldPasscode.toLowerCase().equals(newPasscode.toLowerCase())) {
							NormalUtil.showToast(mBaseActivity, R.string.change_passcode_err3);
						}
						else{
							showLoadingView();
							Map<String,String> map = new HashMap<String,String>();
							// Token and SN come from the current person entity; both passwords are
							// sent trimmed.
							map.put("token", getCurrentPersonEntity().getToken());
							map.put("oldpassword", oldPasscode);
							map.put("newpassword", newPasscode);
							map.put("newsn", getCurrentPersonEntity().getSN());
							// 99 is the message code handleMessage switches on to pick up this
							// result.
							new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW+"UpdatePwd", map, 99, 0, true)).start();
						}
					}
				}
			}
		}
	}
	
	/** 消息处理 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99:
			// The loading view is hidden before the result is parsed, so it goes away on both
			// success and failure.
			dismissLoadingView();
			updateResult(msg);
			break;
		default:
			break;
		}
	}
	
	/** 修改密码结果 */
	private void updateResult(Message msg) {
		// The reply is JSON with a boolean "success", a "data" object on success and a "msg" text
		// on failure.
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			NormalUtil.showToast(mBaseActivity, getString(R.string.change_passcode_success));
			PersonEntity entity = JSONObject.parseObject(retObj.getString("data"), PersonEntity.class);
			ShareUtil.setPassWord(mBaseActivity, newPasscode);
			// Only user type 2 refreshes the stored account and leaves for Settings; other types
			// see the success toast and stay on this screen.
			if (entity.getUserType()==2) {
				// The offset is server time minus local time: server ticks of 5000 against a local
				// clock of 4000 store 1000.
				long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
				ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
				GlobalManager.setAccount(mBaseActivity, entity);
				Intent intent = new Intent(mBaseActivity, SettingsActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	
	/** 点击监听 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;
			case R.id.btn_complete:// 完成
				changePasscode();
				break;
			case R.id.button_clear1:
				clear(R.id.et_old);
				break;
			case R.id.button_clear2:
				clear(R.id.et_new);
				break;
			case R.id.button_clear3:
				clear(R.id.et_new_confirm);
				break;
			}
		}
	};
	
	/**
	 * Empties the given field and moves focus to it, which also hides its clear button through the
	 * text watcher.
	 */
	public void clear(int viewId) {
		EditText et = (EditText) findViewById(viewId);
		et.setText("");
		et.requestFocus();

	}
	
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
			
			// The clear button shows only when the field gains focus while holding text; losing
			// focus or an empty field hides it.
			if (hasFocus && !StringUtil.isEmpty(et.getText().toString())) {
				bt.setVisibility(View.VISIBLE);
			} else {
				if(mShowToast && !hasFocus){
					
					if(et.getText().toString().length()!= 5){
						NormalUtil.showToast(mBaseActivity, R.string.login_school_code_error);
					}
				}

				bt.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public class LoginTextWatcher implements TextWatcher {

		private int mClearBtnId;

		public LoginTextWatcher(int clearBtnId) {
			mClearBtnId = clearBtnId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			View v = findViewById(mClearBtnId);

			// Visibility follows every edit, so typing the first character shows the button and
			// deleting the last one hides it.
			if (!StringUtil.isEmpty(s.toString())) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
