/*
 * Menu of menopause self-assessment questionnaires: each of the five rows starts a different
 * questionnaire activity, and the back button finishes the screen. All clicks go through one
 * listener keyed on view id, and no results are requested.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 更年期自测列表：每行打开一份量表
 */
public class ClimactericlistActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climacteric_list);
		initWidget();
	}

	/**
	 * Each row id registered here needs a matching case in mOnClickListener; a row without a case
	 * is silently ignored by the default branch.
	 */
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_climacteric_mrs);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_climacteric_kmi);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_climacteric_sds);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_climacteric_sas);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_climacteric_psqi);
		v.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each questionnaire opens with a plain startActivity; this screen stays in the back
			// stack under it.
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.rl_climacteric_mrs: // 更年期评定量表
				intent = new Intent(mBaseActivity, ClimactericActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_climacteric_kmi: // 绝经指数
				intent = new Intent(mBaseActivity, ClimacterMenopauseActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_climacteric_sds: // 抑郁自评
				intent = new Intent(mBaseActivity, ClimactericDespondentactivity.class);
				startActivity(intent);
				break;
			case R.id.rl_climacteric_sas: // 焦虑自评
				intent = new Intent(mBaseActivity, ClimactericInquietudeActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_climacteric_psqi: // 睡眠质量
				intent = new Intent(mBaseActivity, ClimactericSleepActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
