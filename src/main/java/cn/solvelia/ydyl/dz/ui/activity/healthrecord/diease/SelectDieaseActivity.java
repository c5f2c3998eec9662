/*
 * Shows a menu of four history categories and opens the entry screen for the one chosen. Illness
 * (xb) opens DieaseRecordIllnessActivity with key 201; family, allergy and operation open
 * DieaseRecordIntroAddActivity with keys 202, 203 and 204. Each choice passes type 216 and uses
 * its key as the request code. When a child returns RESULT_OK this screen returns RESULT_OK as
 * well and closes; the cancel button and the rl view close it without a result.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 选择添加病史的分类
 */
public class SelectDieaseActivity extends BaseActivity {

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_diease_xb:
				Intent intent = new Intent(mBaseActivity, DieaseRecordIllnessActivity.class);
				intent.putExtra("key", 201);
				intent.putExtra("type", 216);
				// The request code matches the key, so onActivityResult can tell which child
				// returned.
				startActivityForResult(intent, 201);
				break;
			case R.id.btn_diease_jz:
				Intent intent1 = new Intent(mBaseActivity, DieaseRecordIntroAddActivity.class);
				intent1.putExtra("key", 202);
				intent1.putExtra("type", 216);
				startActivityForResult(intent1, 202);
				break;
			case R.id.btn_diease_gm:
				Intent intent2 = new Intent(mBaseActivity, DieaseRecordIntroAddActivity.class);
				intent2.putExtra("key", 203);
				intent2.putExtra("type", 216);
				startActivityForResult(intent2, 203);
				break;
			case R.id.btn_diease_ss:
				Intent intent3 = new Intent(mBaseActivity, DieaseRecordIntroAddActivity.class);
				intent3.putExtra("key", 204);
				intent3.putExtra("type", 216);
				startActivityForResult(intent3, 204);
				break;
			case R.id.btn_cancel:
			case R.id.rl:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_diease_type);
		initView();
	}

	private void initView() {
		View v = null;
		v = findViewById(R.id.rl);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_diease_xb);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_diease_jz);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_diease_gm);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_diease_ss);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_cancel);
		v.setOnClickListener(mOnClickListener);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child leaves this menu open for another choice, while any of the four codes
		// returning RESULT_OK passes that result to the caller and finishes.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 201:
				setResult(RESULT_OK);
				finish();
				break;
			case 202:
				setResult(RESULT_OK);
				finish();
				break;
			case 203:
				setResult(RESULT_OK);
				finish();
				break;
			case 204:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
}
