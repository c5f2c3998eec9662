/*
 * A menu screen for statistics: the base and function-usage buttons each open ReportDetailActivity
 * with the "type" extra set to "1" or "2". That screen uses the extra to pick its labels, counters
 * and request path. The on-screen back button finishes this screen, while the hardware back key is
 * routed to btnAppClick instead.
 */
package cn.solvelia.ydyl.dz.ui.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

/**
 * 统计Main
 * 
 */
public class ReportMainActivity extends BaseActivity{
	// 日志TAG
	private static final String TAG = LogUtil.makeLogTag(ReportMainActivity.class);
	private Button btn_base;
	private Button btn_function_used;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_main);

		mBaseActivity = this;
		
		initWidget();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidget(){
		Button btn = (Button) findViewById(R.id.btn_back);
		btn.setOnClickListener(new ButtonClick());
		btn_base = (Button) findViewById(R.id.btn_base);
		btn_function_used =  (Button) findViewById(R.id.btn_function_used);
		btn_base.setOnClickListener(new ButtonClick());
		btn_function_used.setOnClickListener(new ButtonClick());
	}

	private void initData(){
		
	}
	
	/**
	 * One class serves all three buttons by switching on the view id; ids not listed do nothing.
	 */
	class ButtonClick implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				ReportMainActivity.this.finish();
				break;
			// 基础报表
			case R.id.btn_base:
				intent = new Intent(ReportMainActivity.this,ReportDetailActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
				break;
			// 功能使用报表
			case R.id.btn_function_used:
			
				intent = new Intent(ReportMainActivity.this,ReportDetailActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
				break;
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = false;	
		// The back key goes to btnAppClick and super.onKeyDown is not called, so the superclass's
		// own back handling is skipped; every other key goes to super as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 完全取消Android的回退键
			btnAppClick();
			tag = false;
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		
		return tag;
	}
}
