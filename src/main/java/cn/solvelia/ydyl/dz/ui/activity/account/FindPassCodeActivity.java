/*
 * First step of password recovery. The typed phone number is trimmed, then checked for being empty
 * and then for mobile format, and each failure shows its own toast. A valid number goes as extra
 * "phone" to VerifyMobilePhoneActivity, which is started for a result. When that screen returns
 * RESULT_OK, this screen also returns RESULT_OK and finishes, so the result passes back to
 * whichever screen started it.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 找回密码第一步：输入手机号，再到 VerifyMobilePhoneActivity 收验证码、设新密码
 */
public class FindPassCodeActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to pick out the verification screen's answer.
	 */
	private static final int REQUEST_VERIFY_PHONE = 1;

	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass_code);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_next);
		v.setOnClickListener(mOnClickListener);
		et_phone = (EditText) findViewById(R.id.et_phone);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next:
				next();
				break;
			}
		}
	};

	/**
	 * 检查手机号，通过后打开验证页面
	 */
	private void next() {
		// Trimming means input of only spaces counts as empty and gets the phone_hint toast
		// instead of the format error.
		String phone = et_phone.getText().toString().trim();
		if (StringUtil.isEmpty(phone)) {
			NormalUtil.showToast(mBaseActivity, R.string.phone_hint);
		} else if (!StringUtil.isMobilPhoneNumber(mBaseActivity, phone)) {
			NormalUtil.showToast(mBaseActivity, R.string.phone_error);
		} else {
			NormalUtil.hideSoftInput(mBaseActivity, et_phone);
			// Only a number that passed both checks reaches here, and it is the trimmed form that
			// goes in the "phone" extra.
			Intent intent = new Intent(mBaseActivity, VerifyMobilePhoneActivity.class);
			intent.putExtra("phone", phone);
			startActivityForResult(intent, REQUEST_VERIFY_PHONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including cancel, leaves this screen open so the user can change the
		// number and try again.
		super.onActivityResult(requestCode, resultCode, data);
		// 密码已重设，把结果交回登录页
		if (requestCode == REQUEST_VERIFY_PHONE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
