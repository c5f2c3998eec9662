/*
 * Health-record home screen with four entry rows: basic, disease, lab-check and physical-exam
 * records. All rows share one click listener. It opens the matching record screen when
 * isLoginOfApp reports a login, and otherwise opens the login/registration screen for result with
 * request code 14. onCreate logs an analytics event before wiring the rows. initWidget must run
 * after setContentView because it looks the rows up by id.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.basis.BasisRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.check.CheckRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease.DieaseHealthRecordActivoty;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 健康档案主页面
 */
public class HealthRecordMainActivity extends BaseActivity {
    
    private RelativeLayout rlyt_record_basis_null;
    private RelativeLayout rlyt_record_disease_null;
    private RelativeLayout rlyt_record_check_null;
    private RelativeLayout rlyt_record_detection_null;
    private ImageView iv_null1;
    private ImageView iv_null2;
    private ImageView iv_null3;
    private ImageView iv_null4;
    
    /**
     * One listener serves all four rows and dispatches on the clicked view's id; a view whose id
     * is not listed does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llyt_health_record_basis:  //基础档案
                    if (isLoginOfApp()) {
                        Intent intent = new Intent(mBaseActivity,
                        		BasisRecordMainActivity.class);
                         startActivity(intent);
                    } else {
                         Intent intent = new Intent(mBaseActivity,
                                 InscriptionRegistryActivity.class);
                         // Every row uses request code 14 when the user is not logged in, so the
                         // returned result cannot tell which row started the login.
                         startActivityForResult(intent, 14);
                    }

                    break;
                case R.id.llyt_health_record_disease: // 疾病档案
                    if (isLoginOfApp()) {
                         Intent intent = new Intent(mBaseActivity,
                        		 DieaseHealthRecordActivoty
                                 .class);
                         startActivity(intent);
                    } else {
                         Intent intent = new Intent(mBaseActivity,
                                 InscriptionRegistryActivity.class);
                         startActivityForResult(intent, 14);
                    }

                    break;
                case R.id.llyt_health_record_check: //检验档案
                    if (isLoginOfApp()) {
                        Intent intent = new Intent(mBaseActivity,
                        		CheckRecordMainActivity.class);
                        // The lab-check and physical-exam rows open the same
                        // CheckRecordMainActivity and differ only by the "check_key" extra: 206
                        // here versus 207 below.
                        intent.putExtra("check_key",
                                206);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mBaseActivity,
                                InscriptionRegistryActivity.class);
                        startActivityForResult(intent, 14);
                    }

                    break;
                case R.id.llyt_health_record_detection: //体检档案
                    if (isLoginOfApp()) {
                        Intent intent = new Intent(mBaseActivity,CheckRecordMainActivity.class);
                        intent.putExtra("check_key", 207);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mBaseActivity,
                                InscriptionRegistryActivity.class);
                        startActivityForResult(intent, 14);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_main);
        
//      umeng事件统计
   		MobclickAgent.onEvent(mBaseActivity, "health_records");

        initWidget();
    }

    private void initWidget() {
        // One local variable is reused for each row. Only the click listener is attached; no
        // reference to the rows is kept.
        View v = (View) findViewById(R.id.llyt_health_record_basis);
        v.setOnClickListener(mOnClickListener);

        v = (View) findViewById(R.id.llyt_health_record_disease);
        v.setOnClickListener(mOnClickListener);

        v = (View) findViewById(R.id.llyt_health_record_check);
        v.setOnClickListener(mOnClickListener);

        v = (View) findViewById(R.id.llyt_health_record_detection);
        v.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass is called, so returning from the login screen with code 14 does not
        // go on to open the record screen that was tapped.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
