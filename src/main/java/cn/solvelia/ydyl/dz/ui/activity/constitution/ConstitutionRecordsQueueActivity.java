/*
 * Shows the details of one constitution record passed in from the records list: the main category
 * inside a recommendation sentence, and the result text. The delete button asks for confirmation,
 * then sends the record id and the person's token to DeleteMedConstitution on a background thread.
 * When the reply arrives as message 1, the screen returns RESULT_OK and closes, which makes
 * ConstitutionRecordsActivity reload its first page.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ConstitutionRecordsQueueActivity extends BaseActivity {
	private Button btn_back;
	private Button btn_delete;
	private TextView textView2, textView3;
	private String tizhi;
	private Bundle bundle;
	/**
	 * The record id taken from the bundle in initData. The delete request sends it.
	 */
	private String id;
	private CustomNewDialog alert;
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_delete:
				alert = new CustomNewDialog.Builder(
						ConstitutionRecordsQueueActivity.this).setTitle("提示")
						.setMessage("确定要删除么？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									// Only the positive button sends the delete request. The
									// negative button just cancels the dialog.
									public void onClick(
											DialogInterface dialog,
											int which) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("id", id);
										map.put("token", getCurrentPersonEntity().getToken());
										new Thread(new HttpForPlatformRunnable(
														Constants.HOST_BSOFTNEW
																+ "DeleteMedConstitution",
														map, 1, 0, false))
										.start();
									}
								}).create(0);
				alert.show();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_record);
		// initData must run after setContentView because it looks up the two text views. It also
		// fills id before the delete button becomes usable.
		initData();
		initWidget();
	}

	private void initData() {
		// Reads the Bundle that ConstitutionRecordsActivity put under "bundle". Only the "main",
		// "result" and "id" keys are used here.
		bundle = getIntent().getBundleExtra("bundle");
		textView2 = (TextView) findViewById(R.id.tv_records_1);
		textView3 = (TextView) findViewById(R.id.tv_records_2);
		tizhi = bundle.getString("main");
		textView2.setText("根据您的体质情况，推荐您从" + tizhi
				+ "开始入手，配合调理方案或咨询您的社区医生");
		textView3.setText(bundle.getString("result"));
		id = bundle.getString("id");
	}

	private void initWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(mOnClickListener);

	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			deleteRecord(msg);
			break;
		}
	}

	/**
	 * The reply body is not read. Receiving message 1 sets RESULT_OK and closes the screen, so the
	 * caller refreshes.
	 */
	private void deleteRecord(Message msg) {
		dismissLoadingView();
		setResult(RESULT_OK);
		finish();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Back brings the existing ConstitutionRecordsActivity to the front instead of
	    	// starting a second one.
	    	Intent intent=new Intent(this,ConstitutionRecordsActivity.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	startActivity(intent);
			// This screen finishes after bringing the list forward. super is not called for the
			// back key.
			finish();
			 return false;  
	    }
		return super.onKeyDown(keyCode, event);
	}
}
