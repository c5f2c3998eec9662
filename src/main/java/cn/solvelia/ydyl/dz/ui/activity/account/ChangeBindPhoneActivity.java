/*
 * Lets the user enter a new bound mobile number and submits it to the server through the shared
 * HttpManager. changeBindPhone checks the input and starts the request. The result comes back
 * asynchronously in broadcastHttp, which toasts the outcome, closes the screen on success and
 * always hides the loading view shown before the request.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.http.request.UpdateUserInfoRequest;
import cn.solvelia.ydyl.dz.http.response.UpdateUserInfoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 修改绑定手机号
 *
 */
public class ChangeBindPhoneActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind_phone);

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
	}
	
	/** 修改绑定手机号 **/
	private void changeBindPhone() {
		
		EditText et = (EditText) findViewById(R.id.et_bind_phone);
		String phone = et.getText().toString().trim();
		// Empty input and badly formed numbers are rejected locally with a toast, and no request
		// is sent.
		if (StringUtil.isEmpty(phone)) {
			NormalUtil.showToast(mBaseActivity, R.string.change_bind_phone_hint);
		}
		else if(!StringUtil.isMobilPhoneNumber(this, phone)){
			NormalUtil.showToast(mBaseActivity, R.string.phone_error);
		}
		else {
			showLoadingView();
			// The request carries the session token and the stored password together with the new
			// number.
			UpdateUserInfoRequest request = new UpdateUserInfoRequest(PersonEntity.class, GlobalManager.getToken(mBaseActivity),
					phone, GlobalManager.getPersonInfo().getPassword());
			UpdateUserInfoResponse response = new UpdateUserInfoResponse();
			// The new number is set on the response object before that object is handed to
			// HttpManager.
			response.setBindPhone(phone);
			HttpManager.startRequest(mBaseActivity, request, response);
		}
	}

	/**
	 * HTTP网络请求接收广播
	 */
	@Override
	protected void broadcastHttp(HttpResponse response) {
		// Responses of other types are ignored here, so the loading view is dismissed only for
		// this request.
		if(response instanceof UpdateUserInfoResponse){

			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				BaseEntity entity = response.getBaseEntity();
				// A code of 0 means the server accepted the change; any other code shows the
				// server's reason and keeps the screen open so the user can retry.
				if (entity.getCode() == 0) {
					NormalUtil.showToast(mBaseActivity, R.string.change_bind_phone_success);
					finish();
				} else {
					NormalUtil.showToast(mBaseActivity, entity.getErrReason());
				}
			} else {
				NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
			}

			dismissLoadingView();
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
				changeBindPhone();
				break;
			}
		}
	};
}
