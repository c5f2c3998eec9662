/*
 * Lets the user say whether they already have a hypertension diagnosis and opens a different
 * template screen for each answer. onCreate logs an analytics event, inflates the layout and wires
 * the back button and both answer rows to one shared click listener.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class HypertensionClassifyActivity extends BaseActivity {

    private TextView tv_medicine_1;
    private RelativeLayout rl_yesdiagnosis;
    private RelativeLayout rl_nodiagnosis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity, "hypertension_consult");
        // The layout must be inflated before initWidget runs, because findViewById searches only
        // the inflated views.
        setContentView(R.layout.activity_hypertension_classify);
        mBaseActivity = this;
        initWidget();
    }

    private void initData() {

    }

    /**
     * If a view id is missing from the layout, findViewById returns null and the
     * setOnClickListener call throws.
     */
    private void initWidget() {
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(mOnClickListener);

        rl_yesdiagnosis = (RelativeLayout) findViewById(R.id.rl_yesdiagnosis);
        rl_yesdiagnosis.setOnClickListener(mOnClickListener);
        
        rl_nodiagnosis = (RelativeLayout) findViewById(R.id.rl_nodiagnosis);
        rl_nodiagnosis.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener tells the three clicked views apart by their id.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_yesdiagnosis:
                	{
                	// A diagnosed answer opens Template02.
                	Intent intent=new Intent(HypertensionClassifyActivity.this.mBaseActivity,HypertensionTemplate02Activity.class);
                	startActivity(intent);
                	}
                	break;
                case R.id.rl_nodiagnosis:
                	{
                	// A not-diagnosed answer opens Template01. No finish() follows, so pressing
                	// back returns to this choice screen.
                	Intent intent=new Intent(HypertensionClassifyActivity.this.mBaseActivity,HypertensionTemplate01Activity.class);
                	startActivity(intent);
                	}
                	break;
                default:
                    break;
            }
        }
    };

}
