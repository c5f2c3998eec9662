/*
 * Shows one account balance. On creation it wires the back button, shows the loading view and
 * starts a background request keyed by the current person's ID card number. The reply comes back
 * through handleMessage, which hides the loading view and hands what-1 messages to setNum. setNum
 * parses the JSON reply and either fills tv_query_num or toasts the server's message.
 */
package cn.solvelia.ydyl.dz.ui.activity.query;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一站式查询
 */
public class QueryOfOneStopActivity extends BaseActivity {
	/** View */
	private TextView tv_query_num;
	/** Listener */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				// The back button goes through btnAppClick from BaseActivity rather than calling
				// finish() directly.
				btnAppClick();
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_of_onestop);
		initWidget();
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidget(){
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_query_num = (TextView) findViewById(R.id.tv_query_num);
		
		showLoadingView();
		// The request parameters are a fixed idtype code plus the ID card number of the person
		// that BaseActivity reports as current.
		Map<String, String> map =new HashMap<String, String>();
		map.put("idtype", "01");
		map.put("idno",  getCurrentPersonEntity().getIdCard()); 
		// The request runs on a new thread so the network call stays off the UI thread;
		// handleMessage expects the reply as what 1 with the text under "result".
		new Thread(new HttpForPlatformRunnable(Constants.HOST_ADDRESS+"TFSearchPayService.svc/searchBalances",map,1,1,false)).start();
	}
	
	@Override
	public void handleMessage(Message mes) {
		// 关闭进度条
		dismissLoadingView();
		
		switch (mes.what) {
		case 1:
			setNum(mes);
			break;
		}
	}
	
	/**
	 * 显示查询到的余额
	 * 
	 * @param mes
	 *            消息
	 */
	private void setNum(Message mes) {
		String result = mes.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		dismissLoadingView();
		// Clearing the background resource removes whatever drawable the layout shows before a
		// value arrives.
		tv_query_num.setBackgroundResource(0);
		if (json.getBoolean("success")) {
			// "data" is read as a string and parsed again, so the balance is reached whether the
			// server nests an object or a JSON-encoded string.
			String num = JSON.parseObject(json.getString("data")).getString("balance");
			tv_query_num.setText(num);
		} else {
			// On failure the field shows 0.00 and the server's msg text is toasted.
			tv_query_num.setText("0.00");
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}
}
