/*
 * Landing page of the diabetes zone, with rows for blood-sugar records, medicine reminders and
 * health articles. A single click listener routes each row by view id. The blood-sugar and
 * medicine rows check isLoginOfApp first and open InscriptionRegistryActivity with request code 14
 * when nobody is logged in. The article row opens directly.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.DvBgChartActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 糖尿病专区主页面：血糖记录、用药提醒、健康资讯
 */
public class DiabetesMedicineMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diabetes_medicine_main);
		initWidget();
	}

	/**
	 * The back button and all three rows share mOnClickListener, so a new row needs a registration
	 * here and a case in the switch.
	 */
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_blood_sugar);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_medicine_warn);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_health_information);
		v.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The single intent variable is assigned in each branch that launches a screen.
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.rl_blood_sugar: // 血糖记录，需登录
				if (isLoginOfApp()) {
					// Logged in: the chart opens with a plain startActivity and no result is
					// expected.
					intent = new Intent(mBaseActivity, DvBgChartActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					// Not logged in: the user goes to the registry screen instead of the feature
					// and must tap the row again after logging in.
					startActivityForResult(intent, 14);
				}
				break;
			case R.id.rl_medicine_warn: // 用药提醒，需登录
				if (isLoginOfApp()) {
					intent = new Intent(mBaseActivity, MedicineWarnMainActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				}
				break;
			case R.id.rl_health_information: // 健康资讯
				// Articles need no login, so this branch skips the check.
				intent = new Intent(mBaseActivity, ResarticleListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
