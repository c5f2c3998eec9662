/*
 * An entry screen for queuing that records a Umeng analytics event each time it is created, shows
 * its layout and closes itself when the back button is pressed.
 */
package cn.solvelia.ydyl.dz.ui.activity.queue;

import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 排队Main
 * 
 */
public class QueueMainActivity extends BaseActivity {
	/** Listener */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				QueueMainActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The event is logged on every onCreate, including when the activity is recreated.
		MobclickAgent.onEvent(mBaseActivity, "ydyl_queuing");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queue_main);
		initWidget();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {

		View v;

		// 返回
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

	}
}
