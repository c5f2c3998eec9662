/*
 * Shows the service terms in a text view, with a back button that finishes the screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 服务条款，注册页面的条款链接打开
 */
public class ServiceTermActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_term);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		TextView tv_service_term = (TextView) findViewById(R.id.tv_service_term);
		// The whole terms text comes from the service_term_content string resource, not from the
		// network.
		tv_service_term.setText(R.string.service_term_content);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};
}
