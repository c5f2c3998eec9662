/*
 * Shows the app name and a version line, made by putting AppInfoUtil's version name into the
 * about_version string. The back button finishes the screen through the shared listener below.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 关于：应用名称和当前版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		tv_app_name.setText(R.string.app_name);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		// The version name is the format argument of about_version, so that string resource needs
		// a placeholder for it.
		tv_version.setText(getString(R.string.about_version, AppInfoUtil.getVersionName(mBaseActivity)));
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
