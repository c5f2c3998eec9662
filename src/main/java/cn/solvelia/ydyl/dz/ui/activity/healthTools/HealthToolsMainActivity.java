/*
 * Shows the health-tools menu. Creation logs a "health_tools" analytics event, inflates the layout
 * and hooks the back button and two rows to one listener that switches on view id. Both rows,
 * medication reminders and constitution identification, open their screen only when the user is
 * logged in. Otherwise they start the registration screen for a result with request code 14, the
 * same code the health-management hub uses.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthTools;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnMainActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.umeng.analytics.MobclickAgent;

public class HealthToolsMainActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(HealthToolsMainActivity.class);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	MobclickAgent.onEvent(mBaseActivity, "health_tools");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_tools_main);
        
        initWidget();
    }
    
    /**
     * Called after setContentView so that every findViewById here finds its view in the inflated
     * layout.
     */
    private void initWidget() {
    	// 绑定控件
    	View btn_back = findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(mOnClickListener);

    	View rl_medicine = findViewById(R.id.rl_medicine);
    	rl_medicine.setOnClickListener(mOnClickListener);
    	View rl_identification_constitution = findViewById(R.id.rl_identification_constitution);
    	rl_identification_constitution.setOnClickListener(mOnClickListener);
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id) {
			case R.id.btn_back:			// 返回
				finish();
				break;
			case R.id.rl_medicine:			// 用药提醒
				// Login is checked on each tap rather than once at creation.
				if(isLoginOfApp()) {
					Intent intent = new Intent(mBaseActivity, MedicineWarnMainActivity.class);
					startActivity(intent);
				} else {
					Intent tolinkintent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(tolinkintent, 14);
				}
				break;
			case R.id.rl_identification_constitution:			// 中医体质辨识
				if(isLoginOfApp()) {
					Intent constitutionIntent = new Intent(mBaseActivity, ConstitutionHomeActivity.class);
					startActivity(constitutionIntent);
				} else {
					Intent tolinkintent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(tolinkintent, 14);
				}
				break;
			}
		}
	};
	
    /**
     * 手机物理按键回调监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the screen, then the event is still handed to the base
        // class.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	finish();
            break;
        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
