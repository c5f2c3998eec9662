/*
 * Lets the user type a feedback message and send it, with the session token and the platform label
 * "Android", through HttpManager. sendFeedback refuses empty text and otherwise shows the loading
 * view and starts the request. broadcastHttp reacts only to the FeedbackResponse: it toasts the
 * outcome, closes the screen on success and always hides the loading view.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.http.request.FeedbackRequest;
import cn.solvelia.ydyl.dz.http.response.FeedbackResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 反馈
 *
 */
public class FeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_send);
		v.setOnClickListener(mOnClickListener);
		
		EditText et = (EditText) findViewById(R.id.et_feedback);
		et.addTextChangedListener(mTextWatcher);
	}
	
	/** 发送反馈 **/
	private void sendFeedback() {
		
		EditText et = (EditText) findViewById(R.id.et_feedback);
		// Trimmed first, so a message of only spaces counts as empty and nothing is sent.
		String message = et.getText().toString().trim();
		if (StringUtil.isEmpty(message)) {
			NormalUtil.showToast(mBaseActivity, R.string.feedback_hint);
		}
		
		else {
			
			showLoadingView();
			FeedbackRequest request = new FeedbackRequest(BaseEntity.class, GlobalManager.getToken(mBaseActivity), message, "Android");
			FeedbackResponse response = new FeedbackResponse();
			HttpManager.startRequest(mBaseActivity, request, response);
		}
	}
	
	/**
	 * HTTP网络请求接收广播
	 */
	@Override
	protected void broadcastHttp(HttpResponse response) {
		if(response instanceof FeedbackResponse){

			// A task error means the request itself failed, and its message is shown; otherwise
			// the server code decides.
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				BaseEntity entity = response.getBaseEntity();
				// Code 0 is success; any other code shows the server's reason and leaves the text
				// in place for another try.
				if (entity.getCode() == 0) {
					NormalUtil.showToast(mBaseActivity, R.string.feedback_success);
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
			case R.id.btn_send:// 发送
				sendFeedback();
				break;
			}
		}
	};
	
	/** 内容改变监听 **/
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			// The check runs after every edit, so each change at 230 or more characters shows the
			// toast again. The text is not cut here, and the untrimmed length counts, spaces
			// included.
			if (s.toString().length() >= 230) {
				NormalUtil.showToast(mBaseActivity, R.string.feedback_text_size_err);
			}
		}
	};
	
}
