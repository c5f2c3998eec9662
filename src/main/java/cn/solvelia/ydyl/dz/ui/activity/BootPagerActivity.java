/*
 * Shows a three-page full-screen guide and then opens HomeActivity with the "first" extra.
 * onCreate sets full screen, inflates the layout, then runs initData and initViews in that order.
 * initData finds the start button and the three indicator views, and initViews passes them to
 * MpageChangeClicker. Both the start button and skip() open the home screen and finish the guide.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class BootPagerActivity extends BaseActivity{

	/** token登陆成功状态 **/
	public static final String EXTRA_TOKEN_OK = "extra_token_ok";

	public View ivIndex0;
	public View ivIndex1;
	public View ivIndex2;

	public View btnStart;

	/**
	 * Shared by the start button; it does the same as skip().
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mBaseActivity, HomeActivity.class);
			intent.putExtra("first", true);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NormalUtil.setFullScreen(mBaseActivity);
		setContentView(R.layout.activity_bootpager);
		// initData has to run after setContentView, because it looks up views in that layout. It
		// also has to run before initViews, which hands those views to the page listener.
		initData();
		initViews();
	}

	

	private void initData() {
		// The first-start flag is cleared as soon as the guide opens, even if the user never
		// reaches the start button.
		ShareManager.setFirstStart(mBaseActivity, false);
		btnStart = findViewById(R.id.btn_start);
		ivIndex0 = findViewById(R.id.ll_index);
		ivIndex1 = findViewById(R.id.iv_index1);
		ivIndex2 = findViewById(R.id.iv_index2);
		btnStart.setOnClickListener(mOnClickListener);
	}

	private void initViews() {
		ViewPager vp = (ViewPager) findViewById(R.id.vp);
		BootPagerAdapter adapter = new BootPagerAdapter(mBaseActivity);
		vp.setAdapter(adapter);
		vp.setCurrentItem(0);
		MpageChangeClicker mpageChage = new MpageChangeClicker(btnStart,
				ivIndex0, ivIndex1, ivIndex2);
		vp.setOnPageChangeListener(mpageChage);
	}

	public void skip() {
		Intent intent = new Intent(mBaseActivity, HomeActivity.class);
		intent.putExtra("first", true);
		startActivity(intent);
		finish();
	}

}
